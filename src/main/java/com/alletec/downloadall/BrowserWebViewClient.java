/*
 * Connects the in-app browser's WebView to MainActivity. Page loads, resource loads and link
 * navigations are tested with MediaUtils.isVideoUrl. Each match whose URL contains neither
 * "youtube.com" nor "googlevideo.com" is put first in activity.mediaEntries, and then
 * handleMediaList is called with the whole list. Page start and page finish set the address bar
 * text and show or hide searchProgress. Every finished page also gets ScriptProvider.getScript()
 * passed to loadUrl. Both shouldOverrideUrlLoading versions stop the WebView from following
 * "intent:" links, captured media links and YouTube links; for YouTube links they show a fixed
 * notice page instead.
 */
package com.alletec.downloadall;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.media.MediaUtils;

import script.ScriptProvider;

class BrowserWebViewClient extends WebViewClient {
    /**
     * Owner of mediaEntries, urlEdit and searchProgress, which this client reads and writes on
     * each callback.
     */
    final MainActivity activity;
    /**
     * Only used as the URL argument of super.onPageFinished.
     */
    final String initialUrl;

    BrowserWebViewClient(MainActivity activity, String initialUrl) {
        super();
        this.activity = activity;
        this.initialUrl = initialUrl;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Every loaded resource that looks like a video, outside the blocked hosts, is put first in
        // mediaEntries, so handleMediaList shows the newest one. A null page title becomes "Unknown".
        if (MediaUtils.isVideoUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaEntries.add(0, new MediaEntry(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
            activity.handleMediaList(activity.mediaEntries);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, initialUrl);
        if (MediaUtils.isVideoUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaEntries.add(0, new MediaEntry(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
            activity.handleMediaList(activity.mediaEntries);
        }
        // Runs on every finished page, so the provider's string reaches each new page that is
        // loaded.
        view.loadUrl(ScriptProvider.getScript());
        // Hides the bar that onPageStarted may have shown.
        activity.searchProgress.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The address bar follows each page start, including pages reached through redirects.
        activity.urlEdit.setText(url);
        // Pages whose URL contains "instagram" start without showing the bar; onPageFinished still
        // hides it.
        if (!url.contains("instagram")) {
            activity.searchProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This overload receives a WebResourceRequest; the String overload below applies the same
     * rules to a plain URL.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);
        // Returning true stops the WebView from loading the link, so "intent:" links are dropped
        // and nothing else opens them.
        if (request.getUrl().toString().startsWith("intent:")) {
            return true;
        }
        // The video test excludes the YouTube hosts, so a YouTube video link falls through to the
        // notice branch below.
        if (MediaUtils.isVideoUrl(request.getUrl().toString()) && !request.getUrl().toString().contains("youtube.com") && !request.getUrl().toString().contains("googlevideo.com")) {
            activity.mediaEntries.add(0, new MediaEntry(request.getUrl().toString(), view.getTitle() != null ? view.getTitle() : "Unknown", ""));
            activity.handleMediaList(activity.mediaEntries);
            return true;
        }
        if (request.getUrl().toString().contains("youtube.com") || request.getUrl().toString().contains("googlevideo.com")) {
            // loadData replaces the current page with the fixed notice, and returning true keeps
            // the requested page from loading.
            view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>", "text/html", "UTF-8");
            return true;
        }
        // False lets the WebView load every other link itself.
        return false;
    }

    /**
     * Same order of checks as the request overload: intent links first, then captured media, then
     * YouTube hosts.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent:")) {
            return true;
        }
        if (MediaUtils.isVideoUrl(url) && !url.contains("youtube.com") && !url.contains("googlevideo.com")) {
            activity.mediaEntries.add(0, new MediaEntry(url, view.getTitle() != null ? view.getTitle() : "Unknown", ""));
            activity.handleMediaList(activity.mediaEntries);
            return true;
        }
        if (url.contains("youtube.com") || url.contains("googlevideo.com")) {
            view.loadData("<html><head><title>We Don't Support Download From Youtube</title><body><h1>We Don't Support Download From Youtube</h1><p>We are sorry to inform you that youtube not supported due privacy policy and also Google play agreements \n try other websites and be happy . :)</p></body></head></html>", "text/html", "UTF-8");
            return true;
        }
        return false;
    }
}
