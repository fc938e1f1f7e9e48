package com.alletec.downloadall;

import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.media.MediaUtils;

class SearchMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final MainActivity activity;

    SearchMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        InputMethodManager inputMethodManager;
        this.activity.currentUrl = this.activity.urlEdit.getText().toString();
        // Text without spaces that looks like a host with a 1 to 7 letter ending counts as an address.
        if (!MediaUtils.matchGroup(this.activity.currentUrl, "((http(s)?://)?(.+?\\.)?[^\\s]+\\.[A-Za-z]{1,7}(/)?)").isEmpty()
                && !this.activity.currentUrl.trim().contains(" ")) {
            if (!this.activity.currentUrl.contains("http")) {
                MainActivity mainActivity = this.activity;
                mainActivity.currentUrl = "http://" + mainActivity.currentUrl;
            }
            View current_focus = this.activity.getCurrentFocus();
            if (current_focus != null) {
                // "input_method" is the name of the Context.INPUT_METHOD_SERVICE service.
                inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(current_focus.getWindowToken(), 0);
            }
        } else if (!this.activity.currentUrl.isEmpty()) {
            // Other text becomes a URL-encoded search query with spaces turned into "+", e.g. "cat
            // videos" becomes "cat+videos". The address bar then shows the search URL.
            MainActivity mainActivity2 = this.activity;
            // Spaces are allowed through encoding so replaceAll can turn them into "+", while
            // other reserved characters are escaped, e.g. "a&b c" gives "a%26b+c".
            mainActivity2.currentUrl = "https://www.google.com/search?q=" + Uri.encode(this.activity.currentUrl, " ").replaceAll(" ", "+");
            MainActivity mainActivity3 = this.activity;
            mainActivity3.urlEdit.setText(mainActivity3.currentUrl);
            View current_focus2 = this.activity.getCurrentFocus();
            if (current_focus2 != null) {
                inputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
                inputMethodManager.hideSoftInputFromWindow(current_focus2.getWindowToken(), 0);
            }
        } else {
            return true;
        }
        MainActivity mainActivity4 = this.activity;
        mainActivity4.loadWebUrl(mainActivity4.currentUrl);
        return true;
    }
}
