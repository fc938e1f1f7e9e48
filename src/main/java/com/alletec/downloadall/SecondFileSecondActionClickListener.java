/*
 * On click, shares the file at the dialog's second download path through MediaUtils.shareMedia,
 * using the activity that hosts the fragment.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class SecondFileSecondActionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    SecondFileSecondActionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.shareMedia(fragment.m3u8Path2,fragment.getActivity());
    }
}
