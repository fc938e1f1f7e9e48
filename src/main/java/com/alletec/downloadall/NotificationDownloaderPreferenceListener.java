/*
 * Copies a switch preference's new value into the app's named SharedPreferences file under the
 * pref_notificationdownloader key, so code reading that file sees the choice.
 */
package com.alletec.downloadall;

import android.content.SharedPreferences;

import androidx.preference.Preference;

class NotificationDownloaderPreferenceListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment settings;

	NotificationDownloaderPreferenceListener(SettingsFragment settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue must be a Boolean; any other type throws ClassCastException before anything is
		// stored.
		boolean bool = ((Boolean)newValue).booleanValue();

		SharedPreferences sharedPreferences = settings.getActivity().getSharedPreferences(settings.getResources().getString(R.string.pref_appname), 0);

		SharedPreferences.Editor editable = sharedPreferences.edit();

		editable.putBoolean(settings.getResources().getString(R.string.pref_notificationdownloader), bool);

		// apply writes the change to disk in the background without blocking the settings screen.
		editable.apply();
		
		// Returning true lets the preference widget keep the new state too.
		return true;
	}
}
