/*
 * Runs the same steps as StartFirstDownloadRunnable, but for the second stream: it hides
 * m3u8ButtonLayout2 and shows progressLayout2 with its bar reset to 0 of 100. It builds a fresh
 * .mp4 path under getSaveDirectory and starts a DownloadTask on m3u8List element 1, storing it in
 * task2.
 */
package com.alletec.downloadall;

import android.view.View;

import java.io.File;

import app.media.MediaUtils;

class StartSecondDownloadRunnable implements Runnable {
    final WriteStorageClickListener owner;

    StartSecondDownloadRunnable(WriteStorageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.m3u8ButtonLayout2.setVisibility(View.GONE);
        owner.activity.progressLayout2.setVisibility(View.VISIBLE);
        owner.activity.m3u8Path2 = owner.activity.getSaveDirectory() + File.separator + MediaUtils.generateFileName() + ".mp4";
        owner.activity.progressBar2.setMax(100);
        owner.activity.progressBar2.setProgress(0);
        owner.activity.task2 = owner.activity.new DownloadTask(owner.activity.progressLayout2, owner.activity.finalLayout2, owner.activity.m3u8Path2, owner.activity.progressBar2, owner.activity.progressText2).execute(new String[]{owner.activity.m3u8List.get(1), "get", ""});
    }
}
