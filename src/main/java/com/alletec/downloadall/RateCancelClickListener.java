/*
 * Click listener for the rating dialog's cancel button; it keeps the activity and the dialog it
 * closes.
 */
package com.alletec.downloadall;

import android.app.Dialog;
import android.view.View;

class RateCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog rateDialog;

    RateCancelClickListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.rateDialog = dialog;
    }

    /**
     * Only closes the dialog; the app stays open.
     */
    @Override
    public void onClick(View v) {
        this.rateDialog.dismiss();
    }
}
