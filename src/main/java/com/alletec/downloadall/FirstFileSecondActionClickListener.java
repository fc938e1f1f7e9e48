/*
 * On click, shares the file at the dialog's first download path through MediaUtils.shareMedia,
 * using the activity that hosts the fragment.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class FirstFileSecondActionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    FirstFileSecondActionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MediaUtils.shareMedia(fragment.m3u8Path1,fragment.getActivity());
    }
}
