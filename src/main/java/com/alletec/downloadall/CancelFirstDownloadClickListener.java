/*
 * Stops the first of the dialog's downloads when its cancel button is clicked, hiding that row and
 * marking the dialog as cancelled.
 */
package com.alletec.downloadall;

import android.view.View;

import java.io.File;

class CancelFirstDownloadClickListener implements View.OnClickListener {
	final NewDownloadDialog activity;

	CancelFirstDownloadClickListener(NewDownloadDialog activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// A null task1 means no first download is running or it was already cancelled, so repeated
		// clicks do nothing.
		if (activity.task1 != null) {
			activity.task1.cancel(true);
			activity.task1 = null;
			activity.m3u8Layout1.setVisibility(View.GONE);
			activity.cancelled = true;
			// Removes the partly written file at m3u8Path1.
			File file = new File(activity.m3u8Path1);

			if (file.exists())
				file.delete();
		}
	}
}
