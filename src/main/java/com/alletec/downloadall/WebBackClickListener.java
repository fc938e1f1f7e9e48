/*
 * On a click, moves MainActivity's webView one page back in its history; with no earlier page it
 * does nothing.
 */
package com.alletec.downloadall;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final MainActivity activity;

    WebBackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        if(activity.webView.canGoBack()) {
            activity.webView.goBack();
        }

    }
}
