package com.alletec.downloadall;

import android.view.View;

class WebExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    WebExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves the in-app browser the way Back does when there is no history left.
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
