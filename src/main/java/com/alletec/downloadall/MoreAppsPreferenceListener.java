/*
 * Handles the "More apps" settings click by opening a store search. It tries the market: scheme
 * first and falls back to the web address when no installed app can open that scheme.
 */
package com.alletec.downloadall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

/**
 * "More apps" in the settings: opens the publisher's store search, like the drawer item moreapp.
 */
class MoreAppsPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    MoreAppsPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleDeveloper")));
        }
        // Returning true marks the click as handled.
        return true;
    }
}
