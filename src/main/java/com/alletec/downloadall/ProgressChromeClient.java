/*
 * Copies page load progress into MainActivity's searchProgress bar. On each progress update it
 * sets the back and forward buttons to full opacity when the WebView can move in that direction,
 * and to 0.7 alpha when it cannot.
 */
package com.alletec.downloadall;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MainActivity activity;

    ProgressChromeClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        activity.searchProgress.setProgress(progress);
        // Checked on every progress tick, so the button states follow navigation during a page
        // load.
        if (activity.webView.canGoBack()) {
            activity.backButton.setAlpha(1.00f);
        } else {
            activity.backButton.setAlpha(0.7f);
        }
        if (activity.webView.canGoForward()) {
            activity.nextButton.setAlpha(1.00f);
        } else {
            activity.nextButton.setAlpha(0.7f);
        }
    }
}
