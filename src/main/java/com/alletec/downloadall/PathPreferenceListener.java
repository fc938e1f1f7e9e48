/*
 * On a click of the path preference, asks for write-storage permission, handing ProceedRunnable to
 * the requester as the action that opens the settings' directory chooser.
 */
package com.alletec.downloadall;

import androidx.preference.Preference;

import app.media.PermissionRequester;

class PathPreferenceListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment settings;

	PathPreferenceListener(SettingsFragment settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		ProceedRunnable proceed = new ProceedRunnable(this);

		// The new requester is stored on settings.permissionHelper, replacing any earlier one.
		settings.permissionHelper = new PermissionRequester(
			new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
			proceed,
			1920);

		settings.permissionHelper.requestPermissions(settings.getActivity());

		// Returning true marks the click as handled.
		return true;
	}	
}
