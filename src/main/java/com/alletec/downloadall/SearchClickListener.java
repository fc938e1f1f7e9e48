/*
 * Starts a search from the dialog's search button: it pulls a URL out of the input text, then
 * either shows the loading dialog and fetches the page, or shows a toast when no URL is found.
 */
package com.alletec.downloadall;

import android.view.View;
import android.widget.Toast;

import app.media.FileNameUtil;

class SearchClickListener implements View.OnClickListener {
    final SearchDialogFragment fragment;

    SearchClickListener(SearchDialogFragment searchDialogFragment){
        this.fragment = searchDialogFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.url = FileNameUtil.extractUrl(this.fragment.urlInput.getText().toString());
        this.fragment.retryState = 0; // each new search gets its own desktop retry
        // An empty result from extractUrl means no request is made.
        if (!this.fragment.url.isEmpty()) {
            try {
                this.fragment.progressDialog.setMessage("Loading");
                this.fragment.progressDialog.show();
                // A mobile user agent is tried first, and SearchResultHandler retries once with a
                // desktop one if no links come back.
                this.fragment.fetchPage(this.fragment.url, "get", FileNameUtil.getUserAgent("mobile"));
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();
        }
    }

}
