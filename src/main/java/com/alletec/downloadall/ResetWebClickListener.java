/*
 * On a click, returns the screen to its start state. It loads a blank page and hides the web
 * layout and the title. It shows the URL field, now emptied, and brings back the search item, the
 * search progress view and the clear button.
 */
package com.alletec.downloadall;

import android.view.View;

class ResetWebClickListener implements View.OnClickListener {
    final MainActivity activity;

    ResetWebClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.loadWebUrl("about:blank");
        activity.webLayout.setVisibility(View.GONE);
        activity.urlEdit.setVisibility(View.VISIBLE);
        activity.urlEdit.setText("");
        activity.searchItem.setVisible(true);
        activity.searchProgress.setVisibility(View.VISIBLE);
        activity.clearButton.setVisibility(View.VISIBLE);
        activity.titleText.setVisibility(View.GONE);
    }
}
