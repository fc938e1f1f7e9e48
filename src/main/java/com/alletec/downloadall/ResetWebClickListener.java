package com.alletec.downloadall;

import android.view.View;

class ResetWebClickListener implements View.OnClickListener {
    final MainActivity activity;

    ResetWebClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // Loads about:blank so the old page stops. Then it hides the browser views and brings back
        // the home screen with an empty address field.
        activity.loadUrl("about:blank");
        activity.webLayout.setVisibility(View.GONE);
        activity.addressText.setVisibility(View.VISIBLE);
        activity.addressText.setText("");
        activity.homeMenuItem.setVisible(true);
        activity.homeLayout.setVisibility(View.VISIBLE);
        activity.homeHeader.setVisibility(View.VISIBLE);
        activity.webToolbar.setVisibility(View.GONE);
    }
}
