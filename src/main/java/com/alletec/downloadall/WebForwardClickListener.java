/*
 * On a click, moves MainActivity's webView one page forward in its history; with no later page it
 * does nothing.
 */
package com.alletec.downloadall;

import android.view.View;

class WebForwardClickListener implements View.OnClickListener {
    final MainActivity activity;

    WebForwardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        if(activity.webView.canGoForward()) {
            activity.webView.goForward();
        }

    }
}
