/*
 * Replaces the downloader fragment's URL field with the current clipboard text read by MediaUtils,
 * overwriting anything already typed there.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class PasteButtonListener implements View.OnClickListener {

    final DownloaderFragment fragment;

    PasteButtonListener(DownloaderFragment downloaderFragment){
        this.fragment = downloaderFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.urlEditText.setText(MediaUtils.getClipboardText(this.fragment.getActivity()));
    }
}
