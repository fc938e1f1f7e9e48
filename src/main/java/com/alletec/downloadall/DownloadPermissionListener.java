/*
 * On click, asks for write access to external storage through a PermissionRequester whose
 * callback, DownloadRunnable, downloads the owner dialog's fourth image entry, and the requester
 * replaces any earlier one on the dialog.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class DownloadPermissionListener implements View.OnClickListener {
    final NewDownloadDialog owner;
    DownloadPermissionListener(NewDownloadDialog ndd){
        this.owner = ndd;
    }
    @Override
    public void onClick(View v) {
        DownloadRunnable fp = new DownloadRunnable(this);
        this.owner.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, fp, 123);
        this.owner.permissionHelper.requestPermissions(this.owner.getActivity());
    }
}
