/*
 * A tap requests external storage write access with code 6282, through a new PermissionRequester
 * stored in the fragment's permissionHelper. A RefreshRunnable built on this holder is the
 * requester's task.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class RefreshHolder implements View.OnClickListener {
    final DownloaderFragment fragment;

    RefreshHolder(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RefreshRunnable refreshRunnable = new RefreshRunnable(this);
        this.fragment.permissionHelper =  new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, refreshRunnable, 6282);
        this.fragment.permissionHelper.requestPermissions(this.fragment.getActivity());

    }
}
