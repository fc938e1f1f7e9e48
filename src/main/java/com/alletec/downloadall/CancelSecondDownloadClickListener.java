/*
 * Stops the second of the dialog's downloads when its cancel button is clicked, hiding that row
 * and marking the dialog as cancelled.
 */
package com.alletec.downloadall;

import android.view.View;

import java.io.File;

class CancelSecondDownloadClickListener implements View.OnClickListener {
	final NewDownloadDialog activity;

	CancelSecondDownloadClickListener(NewDownloadDialog activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// A null task2 means no second download is running or it was already cancelled, so
		// repeated clicks do nothing.
		if (activity.task2 != null) {
			activity.task2.cancel(true);
			activity.task2 = null;
			activity.m3u8Layout2.setVisibility(View.GONE);
			activity.cancelled = true;
			// Removes the partly written file at m3u8Path2.
			File file = new File(activity.m3u8Path2);

			if (file.exists())
				file.delete();
		}
	}
}
