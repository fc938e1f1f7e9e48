/*
 * Click handler that builds a write-storage PermissionRequester with StartSecondDownloadRunnable
 * as its action, keeps it in the dialog's permissionHelper and starts the request from the
 * dialog's activity.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class WriteStorageClickListener implements View.OnClickListener {
	final NewDownloadDialog activity;
	
	WriteStorageClickListener(NewDownloadDialog activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		StartSecondDownloadRunnable startDownload = new StartSecondDownloadRunnable(this);

		activity.permissionHelper = new PermissionRequester(
				new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 
				startDownload, 
				123);

		activity.permissionHelper.requestPermissions(activity.getActivity());
	}
}
