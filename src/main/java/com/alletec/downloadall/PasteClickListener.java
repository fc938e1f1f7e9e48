/*
 * Fills the search dialog's URL input with the clipboard text from MediaUtils, replacing its
 * contents, and the search itself still needs a separate trigger.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.MediaUtils;

class PasteClickListener implements View.OnClickListener {
    final SearchDialogFragment fragment;

    PasteClickListener(SearchDialogFragment searchDialogFragment){
        fragment = searchDialogFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.urlInput.setText(MediaUtils.getClipboardText(this.fragment.getActivity()));
    }
}
