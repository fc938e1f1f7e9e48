/*
 * Cancels the dialog's third download task on click, hides its row, marks the dialog as cancelled
 * and deletes any partial file left at the third path.
 */
package com.alletec.downloadall;

import android.view.View;

import java.io.File;

class CancelDownloadClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    CancelDownloadClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Without a running third task the click does nothing.
        if (fragment.task3 != null) {
            fragment.task3.cancel(true);
            // Clearing the field sends a second click into the null check above, so the task is
            // not cancelled twice.
            fragment.task3 = null;
            fragment.m3u8Layout3.setVisibility(View.GONE);
            fragment.cancelled = true;

            File file = new File(fragment.m3u8Path3);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
