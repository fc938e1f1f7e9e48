/*
 * On click, asks for write access to external storage through a PermissionRequester whose
 * callback, DownloadPathRunnable, starts the download of the owner dialog's first video entry.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class DownloadPathPermissionListener implements View.OnClickListener {
    final NewDownloadDialog owner;

    DownloadPathPermissionListener(NewDownloadDialog ndd){
        this.owner = ndd;
    }

    @Override
    public void onClick(View v) {
        DownloadPathRunnable fp = new DownloadPathRunnable(this);
        this.owner.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, fp, 123);
        this.owner.permissionHelper.requestPermissions(this.owner.getActivity());
    }
}
