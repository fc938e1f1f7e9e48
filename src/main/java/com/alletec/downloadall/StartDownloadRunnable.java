package com.alletec.downloadall;

import android.view.View;

import java.io.File;

import app.media.MediaUtils;

/**
 * Starts the third download in the dialog: it swaps the button row for the progress row, picks a
 * new .mp4 path in the save directory and runs a DownloadTask on the third m3u8List entry.
 */
class StartDownloadRunnable implements Runnable {
	final StartDownloadClickListener2 parent;

	StartDownloadRunnable(StartDownloadClickListener2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		parent.activity.m3u8ButtonLayout3.setVisibility(View.GONE);
		parent.activity.progressLayout3.setVisibility(View.VISIBLE);

		// The path is stored on the dialog before the task starts, and a newly generated name is
		// used on each run.
		parent.activity.m3u8Path3 = parent.activity.getSaveDirectory() + File.separator + MediaUtils.generateFileName() + ".mp4";

		parent.activity.progressBar3.setMax(100);
		parent.activity.progressBar3.setProgress(0);
		// m3u8List needs at least three entries, or get(2) throws; the running task is kept in
		// task3 alongside the rows it updates.
		parent.activity.task3 = parent.activity.new DownloadTask(
			parent.activity.progressLayout3, 
			parent.activity.finalLayout3, 
			parent.activity.m3u8Path3,
			parent.activity.progressBar3,
			parent.activity.progressText3).execute(parent.activity.m3u8List.get(2),"get","");
	}
}
