package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

/**
 * On click, asks for write access to external storage through a PermissionRequester with a
 * StoragePermissionCallback, stored on the owner dialog in place of any earlier requester.
 */
class StoragePermissionListener implements View.OnClickListener {
    final NewDownloadDialog owner;

    StoragePermissionListener(NewDownloadDialog ownerDialog){
        this.owner = ownerDialog;
    }

    @Override
    public void onClick(View v) {
        StoragePermissionCallback fp = new StoragePermissionCallback(this);
        this.owner.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, fp, 123);
        this.owner.permissionHelper.requestPermissions(this.owner.getActivity());
    }
}
