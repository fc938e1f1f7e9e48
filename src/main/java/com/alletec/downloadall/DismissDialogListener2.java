/*
 * Dialog button handler built by MainActivity.PageFetchTask; pressing the button closes the dialog
 * and does nothing else.
 */
package com.alletec.downloadall;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final MainActivity.PageFetchTask task;

    DismissDialogListener2(MainActivity.PageFetchTask pageFetchTask) {
        this.task = pageFetchTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
