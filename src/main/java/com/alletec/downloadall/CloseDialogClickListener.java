package com.alletec.downloadall;

import android.view.View;

/**
 * When tapped, dismisses whatever getDialog() returns on the fragment.
 */
class CloseDialogClickListener implements View.OnClickListener {
    final DownloaderFragment fragment;

    CloseDialogClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getDialog().dismiss();
    }
}
