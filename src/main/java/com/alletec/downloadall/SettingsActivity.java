/*
 * Settings screen that shows SettingsFragment as its whole content, adds an up button that
 * finishes the activity, loads an interstitial ad, and forwards permission results to its
 * fragments.
 */
package com.alletec.downloadall;

import android.os.Bundle;
import android.view.MenuItem;

import com.alletec.downloadall.ads.AdManager;

public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getSupportActionBar() returns null when the theme has no action bar, and the setup is
        // skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_settings));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // replace puts the fragment into the root content view, so no layout file is set.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        AdManager adManager = new AdManager(this,
                this);
        adManager.loadInterstitialAd();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button only finishes this activity, and other items go to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SettingsFragment asks through this activity, so the answer is handed on to it.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
