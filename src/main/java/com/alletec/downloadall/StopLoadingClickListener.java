/*
 * Stop button handler: empties the address field, then stops the WebView's current load, ignoring
 * any exception thrown while stopping.
 */
package com.alletec.downloadall;

import android.view.View;

class StopLoadingClickListener implements View.OnClickListener {
    final MainActivity activity;

    StopLoadingClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.urlEdit.setText("");
        try {
            this.activity.webView.stopLoading();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
