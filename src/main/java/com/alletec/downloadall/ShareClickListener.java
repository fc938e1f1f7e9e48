package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

/**
 * Despite its name, this copies the URL in the text field to the clipboard.
 */
class ShareClickListener implements View.OnClickListener {

    final DownloaderFragment owner;

    ShareClickListener(DownloaderFragment fragment){
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.copyToClipboard(owner.getActivity(), owner.urlEditText.getText().toString());
    }
}
