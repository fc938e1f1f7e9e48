package com.alletec.downloadall;

import androidx.preference.Preference;

import app.media.MediaUtils;

class ShareAppListener implements Preference.d_2 {
    final SettingsFragment fragment;

    ShareAppListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Preference preference) {

        MediaUtils.shareText("best downloader for #android apps #twitter \n https://play.google.com/store/apps/details?id=" + fragment.i().getPackageName() + " \n", fragment.i());

        return true;
    }
}
