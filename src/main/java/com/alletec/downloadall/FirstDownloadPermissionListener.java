/*
 * Click handler on NewDownloadDialog that requests write-storage permission for the dialog's
 * hosting activity under request code 123, handing the request a ThirdItemLoader built around this
 * listener so the loader can reach the dialog through owner.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class FirstDownloadPermissionListener implements View.OnClickListener {
    final NewDownloadDialog owner;

    FirstDownloadPermissionListener(NewDownloadDialog owner) {
        this.owner = owner;
    }

    /**
     * Each click builds a new write-storage requester carrying ThirdItemLoader,
     * replacing the owner's previous requester.
     */
    @Override
    public void onClick(View v) {
        ThirdItemLoader callback = new ThirdItemLoader(this);
        this.owner.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, callback, 123);
        this.owner.permissionHelper.requestPermissions(this.owner.getActivity());
    }
}
