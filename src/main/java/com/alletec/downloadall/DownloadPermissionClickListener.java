/*
 * On click, asks for write-storage permission through a new PermissionRequester stored on the
 * dialog. A FirstDownloadRetryRunnable, which downloads the dialog's second image, is given as its
 * callback.
 */
package com.alletec.downloadall;

import android.Manifest;
import android.view.View;

import app.media.PermissionRequester;

class DownloadPermissionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    DownloadPermissionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FirstDownloadRetryRunnable listener = new FirstDownloadRetryRunnable(this);
        // Request code 123 is also used by StoragePermissionClickListener, so the dialog's
        // permissionHelper holds the requester from whichever button was clicked last.
        fragment.permissionHelper = new PermissionRequester(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                listener,
                123);
        fragment.permissionHelper.requestPermissions(fragment.getActivity());
    }
}
