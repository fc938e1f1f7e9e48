/*
 * On a click, asks MainActivity to open the app store details page whose id parameter is
 * AdCounter.appPackageId.
 */
package com.alletec.downloadall;

import android.view.View;

import com.alletec.downloadall.config.AdCounter;

class RateAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl("http://play.google.com/store/apps/details?id=" + AdCounter.appPackageId);
    }
}
