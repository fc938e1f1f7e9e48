/*
 * On click, requests write-storage permission through a new PermissionRequester stored on the
 * dialog, with a FirstItemLoader given as the callback.
 */
package com.alletec.downloadall;

import android.Manifest;
import android.view.View;

import app.media.PermissionRequester;

class StoragePermissionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    StoragePermissionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FirstItemLoader firstItemLoader = new FirstItemLoader(this);
        // Request code 123 is also used by DownloadPermissionClickListener, so the dialog's
        // permissionHelper holds the requester from whichever button was clicked last.
        fragment.permissionHelper = new PermissionRequester(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                firstItemLoader,
                123);
        fragment.permissionHelper.requestPermissions(fragment.getActivity());
    }
}
