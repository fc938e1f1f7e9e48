/*
 * Click handler for the third download: it builds a write-storage PermissionRequester with
 * StartDownloadRunnable as its action, stores it on the dialog and starts the request from the
 * dialog's activity.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class StartDownloadClickListener2 implements View.OnClickListener {
	final NewDownloadDialog activity;

	StartDownloadClickListener2(NewDownloadDialog activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		StartDownloadRunnable startDownload = new StartDownloadRunnable(this);

		activity.permissionHelper = new PermissionRequester(
			new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
			startDownload, 
			123);

		activity.permissionHelper.requestPermissions(activity.getActivity());
	}
}
