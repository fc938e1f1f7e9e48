/*
 * On click, opens the file at the dialog's first download path through MediaUtils.openMedia, using
 * the activity that hosts the fragment.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class FirstFileActionClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    FirstFileActionClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        MediaUtils.openMedia(fragment.m3u8Path1,fragment.getActivity());
    }
}
