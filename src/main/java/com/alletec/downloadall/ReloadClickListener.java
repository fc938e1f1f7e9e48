/*
 * Reload button handler: tells MainActivity's WebView to load its current page again.
 */
package com.alletec.downloadall;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MainActivity activity;

    ReloadClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.reload();

    }
}
