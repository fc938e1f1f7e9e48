/*
 * Turns text typed into the address bar into a page load in MainActivity's WebView. On an editor
 * action it stores the text in activity.currentUrl and decides whether it is an address or a
 * search. It then normalises the text, hides the keyboard and calls loadWebUrl with the result.
 */
package com.alletec.downloadall;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.media.MediaUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ((Button) activity.toolbar.findViewById(R.id.cleartext)).setOnClickListener(new ClearTextClickListener(this));
        activity.currentUrl = v.getText().toString();
        // URL-like input such as "example.com" loads directly; a sentence with spaces is never an
        // address. Any other non-empty input becomes a Google search.
        if (!MediaUtils.matchGroup(activity.currentUrl, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()
                && !activity.currentUrl.trim().contains(" ")) {
            if (!activity.currentUrl.contains("http")) {
                activity.currentUrl = "http://" + activity.currentUrl;
            }
            View view = activity.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if (activity.currentUrl.isEmpty()) {
            // Empty input loads nothing and leaves the field unchanged.
            return false;
        } else {
            // The query is URL-encoded with spaces as "+", so "cat videos" becomes "...search?q=cat+videos".
            activity.currentUrl = "https://www.google.com/search?q=" + Uri.encode(activity.currentUrl, " ").replaceAll(" ", "+");
            // The field is updated to show the full search URL that is about to load.
            activity.urlEdit.setText(activity.currentUrl);
            View view2 = activity.getCurrentFocus();
            if (view2 != null) {
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(view2.getWindowToken(), 0);
            }
        }
        activity.loadWebUrl(activity.currentUrl);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
