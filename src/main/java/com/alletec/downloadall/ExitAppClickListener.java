/*
 * Exit button handler: dismisses the exit dialog, finishes this activity and every activity below
 * it in the task through finishAffinity, then ends the process with System.exit(0).
 */
package com.alletec.downloadall;

import android.app.Dialog;
import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog exitDialog;

    ExitAppClickListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.exitDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.exitDialog.dismiss();
        this.activity.finishAffinity();
        System.exit(0);
    }
}
