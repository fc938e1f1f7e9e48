/*
 * Click handler that cancels whichever of the owner dialog's three tasks are set, then dismisses
 * the dialog.
 */
package com.alletec.downloadall;

import android.os.AsyncTask;
import android.view.View;

class CancelTasksListener implements View.OnClickListener {
    final NewDownloadDialog owner;

    CancelTasksListener(NewDownloadDialog ownerDialog){
        this.owner = ownerDialog;
    }

    @Override
    public void onClick(View v) {
        // Null task fields are skipped, and cancel(true) also asks work that is already running to
        // be interrupted.
        if (this.owner.task1 != null) {
            this.owner.task1.cancel(true);
        }
        if (this.owner.task2 != null) {
            this.owner.task2.cancel(true);
        }
        if (this.owner.task3 != null) {
            this.owner.task3.cancel(true);
        }
        this.owner.getDialog().dismiss();
    }
}
