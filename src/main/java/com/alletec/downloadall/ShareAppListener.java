/*
 * Shares a promotional text containing a store link built from this app's package name through
 * MediaUtils.shareText, and returns true to mark the click as handled.
 */
package com.alletec.downloadall;

import androidx.preference.Preference;

import app.media.MediaUtils;

class ShareAppListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ShareAppListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        MediaUtils.shareText("best downloader for #android apps #twitter \n https://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName() + " \n", fragment.getActivity());

        return true;
    }
}
