/*
 * Passes each download the WebView offers to MainActivity.openDownloader with the source "webview"
 * and the reported length. The extension comes from FileNameUtil for the MIME type, or is an empty
 * string when it finds none.
 */
package com.alletec.downloadall;

import android.webkit.DownloadListener;

import app.media.FileNameUtil;

class WebDownloadListener implements DownloadListener {
    final MainActivity activity;

    WebDownloadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String useragent, String contentDisposition, String mime, long contentLength) {
        String fileType = FileNameUtil.getExtensionFromMimeType(mime) != null ? FileNameUtil.getExtensionFromMimeType(mime) : "";
        activity.openDownloader(url, "webview", contentLength, fileType, "");
    }
}
