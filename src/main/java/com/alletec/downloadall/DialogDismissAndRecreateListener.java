/*
 * Handles the button in the network error dialog by first dismissing that dialog and then calling
 * MainActivity.recreateActivity, so the dialog is gone before the activity is rebuilt.
 */
package com.alletec.downloadall;

import android.app.Dialog;
import android.view.View;

class DialogDismissAndRecreateListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog networkErrorDialog;

    DialogDismissAndRecreateListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.networkErrorDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.networkErrorDialog.dismiss();
        this.activity.recreateActivity();

    }
}
