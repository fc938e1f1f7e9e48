/*
 * Runs the search from a keyboard action on the URL field, using the same steps as the search
 * button: extract a URL, then fetch with a mobile user agent or show a toast.
 */
package com.alletec.downloadall;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.media.FileNameUtil;

class UrlEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDialogFragment fragment;
    UrlEditorActionListener(SearchDialogFragment sdf){
        fragment = sdf;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every action id triggers a search, and the text is read from the view that raised the
        // action.
        this.fragment.url = FileNameUtil.extractUrl(v.getText().toString());
        this.fragment.retryState = 0; // each new search gets its own desktop retry
        if (!this.fragment.url.isEmpty()) {
            try {
                this.fragment.progressDialog.setMessage("Loading");
                this.fragment.progressDialog.show();
                this.fragment.fetchPage(this.fragment.url, "get", FileNameUtil.getUserAgent("mobile"));
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(this.fragment.getActivity(), "Your URL is invalid. please try to put correct URL to begin Search.", Toast.LENGTH_LONG).show();
        }
        // Returning false leaves the action unconsumed, so the default keyboard handling still
        // runs.
        return false;
    }
}
