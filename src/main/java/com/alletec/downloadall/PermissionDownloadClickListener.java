/*
 * On a click, requests write-storage permission for the NewDownloadDialog, passing
 * SecondItemLoader and request code 123.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class PermissionDownloadClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    PermissionDownloadClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v){
        // Each click builds a new requester and replaces the one held on the fragment, so that
        // field always refers to the latest request.
        SecondItemLoader permissionGrantedCallback = new SecondItemLoader(this);
        fragment.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionGrantedCallback, 123);
        fragment.permissionHelper.requestPermissions(fragment.getActivity());
    }
}
