/*
 * On click, opens the file at the dialog's third download path through MediaUtils.openMedia, using
 * the activity that hosts the fragment.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class ThirdFileActionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    ThirdFileActionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.openMedia(fragment.m3u8Path3,fragment.getActivity());
    }
}
