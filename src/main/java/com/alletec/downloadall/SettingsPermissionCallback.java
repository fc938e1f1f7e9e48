/*
 * Permission callback for SettingsFragment; when run, it shows the current download directory as
 * the path preference's summary.
 */
package com.alletec.downloadall;

class SettingsPermissionCallback implements Runnable {
    final SettingsFragment owner;

    SettingsPermissionCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.pathPreference.setSummary(this.owner.getDownloadDirectory());
    }
}
