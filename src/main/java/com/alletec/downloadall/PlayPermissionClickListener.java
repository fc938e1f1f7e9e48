/*
 * On a tap, asks for external storage write access through a new PermissionRequester with code
 * 6282, and gives it a PlayVideoTask as its task. RefreshHolder and StartDownloadClickListener use
 * the same code.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class PlayPermissionClickListener implements View.OnClickListener {
    final DownloaderFragment fragment;

    PlayPermissionClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PlayVideoTask playVideoTask = new PlayVideoTask(this);
        this.fragment.permissionHelper = new PermissionRequester(
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                playVideoTask,
                6282
        );
        this.fragment.permissionHelper.requestPermissions(this.fragment.getActivity());
    }
}
