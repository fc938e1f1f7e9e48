package com.alletec.downloadall;

/**
 * A media link found in the browser: the media URL, the page title and the page it was found on
 * ("" when the link came straight from the WebView).
 */
class MediaEntry {
    private final String mediaUrl;
    private final String title;
    private final String pageUrl;

    MediaEntry(String mediaUrl, String title, String pageUrl) {
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.pageUrl = pageUrl;
    }

    String getMediaUrl() {
        return mediaUrl;
    }

    String getTitle() {
        return title;
    }

    String getPageUrl() {
        return pageUrl;
    }
}
