/*
 * Deletes the file at the dialog's first download path on click and hides the first result row. A
 * toast appears only if the delete succeeded and the fragment is still attached.
 */
package com.alletec.downloadall;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteFirstFileClickListener implements View.OnClickListener {
    final NewDownloadDialog fragment;

    DeleteFirstFileClickListener(NewDownloadDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean success = false;
        File file = new File(fragment.m3u8Path1);
        // If the file is missing, the row stays visible and nothing is shown.
        if (file.exists()) {
            success = file.delete();
            fragment.m3u8Layout1.setVisibility(View.GONE);
            // isAdded guards getContext, which returns null once the fragment is detached.
            if (fragment.isAdded() && success) {
                Toast toast = Toast.makeText(fragment.getContext(), "File has been deleted!", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
