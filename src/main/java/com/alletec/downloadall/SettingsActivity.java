package com.alletec.downloadall;

import android.os.Bundle;
import android.view.MenuItem;

import com.alletec.downloadall.util.AdManager;

/**
 * Hosts SettingsFragment in the content area, with a back arrow in the action bar.
 */
public class SettingsActivity extends androidx.appcompat.app.o {
    @Override
    protected void onCreate(@androidx.annotation.I Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (s() != null) {
            s().d(true);
            s().c(getResources().getString(R.string.mn_settings));
            s().j(true);
        }
        // Places SettingsFragment directly in android.R.id.content, so this activity needs no
        // layout of its own.
        k().a().b(android.R.id.content, new SettingsFragment()).a();

        AdManager adManager = new AdManager(this,
                this);
        adManager.loadAds();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's home arrow closes the activity instead of navigating up.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
