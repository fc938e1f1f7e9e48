/*
 * On click, shares the file at the dialog's third download path through MediaUtils.shareMedia,
 * using the activity that hosts the fragment.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class ThirdFileSecondActionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    ThirdFileSecondActionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.shareMedia(fragment.m3u8Path3, fragment.getActivity());
    }
}
