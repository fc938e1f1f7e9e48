/*
 * Handles the page HTML that PageFetchTask posts: it stores the text and extracts the quoted http
 * strings that contain .mp4. Then it either retries once with a desktop user agent, shows or
 * defers the results, or reports that nothing was found, and it dismisses the progress dialog in
 * the last two cases.
 */
package com.alletec.downloadall;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.media.FileNameUtil;
import app.media.MediaUtils;

class SearchResultHandler extends Handler {
    final SearchDialogFragment fragment;

    SearchResultHandler(SearchDialogFragment dialogFragment){
        super();
        fragment = dialogFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            this.fragment.pageHtml = (String) message.obj;
            this.fragment.videoLinks.clear();
            this.fragment.videoLinks = MediaUtils.findAllMatches(MediaUtils.unescapeHtml(this.fragment.pageHtml), "\"(http([^\"]+)?\\.mp4([^\"]+)?)\"");
            // No links on the first attempt: retry once with a desktop user agent
            if (this.fragment.retryState == 0 && this.fragment.videoLinks.size() == 0) {
                this.fragment.retryState = 1;
                // The progress dialog stays up through the retry, and retryState 1 makes a second
                // empty result end in the toast below.
                this.fragment.fetchPage(this.fragment.sourceUrl, "get", FileNameUtil.getUserAgent("Desktop"));
            } else if (this.fragment.videoLinks.size() > 0) {
                // Reset so the next result starts with its retry available again.
                this.fragment.retryState = 0;
                if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
                // If the dialog is not on screen, the update is deferred and onResume() shows the
                // results once it becomes visible.
                if (SearchDialogFragment.visible) {
                    this.fragment.showResults();
                } else {
                    SearchDialogFragment.pendingUpdate = true;
                }
            } else {
                if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
                Toast.makeText(this.fragment.getActivity(), "Sorry to tell you that we are not able to find your Video. but you can try other URL. ", Toast.LENGTH_LONG).show();
            }
        }
    }
}
