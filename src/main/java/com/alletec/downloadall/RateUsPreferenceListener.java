/*
 * Handles the "Rate us" settings click by opening this app's store page. It tries the market:
 * scheme first and falls back to the web address when no installed app can open that scheme.
 */
package com.alletec.downloadall;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

/**
 * "Rate us" in the settings: opens the app's store page, like the drawer item rateus.
 */
class RateUsPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    RateUsPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // The store id is the hosting activity's package name, so the link always points to
            // the installed app's own page.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
        }
        // Returning true marks the click as handled.
        return true;
    }
}
