/*
 * Starts the first stream download in NewDownloadDialog. It hides the button row, shows the
 * progress row reset to 0 of 100, and picks a new .mp4 path in the save directory. It then runs a
 * DownloadTask on m3u8List element 0 and keeps the task in task1.
 */
package com.alletec.downloadall;

import android.view.View;

import java.io.File;

import app.media.MediaUtils;

class StartFirstDownloadRunnable implements Runnable {
    final FirstDownloadPermissionClickListener owner;

    StartFirstDownloadRunnable(FirstDownloadPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.m3u8ButtonLayout1.setVisibility(View.GONE);
        owner.owner.progressLayout1.setVisibility(View.VISIBLE);
        owner.owner.m3u8Path1 = owner.owner.getSaveDirectory() + File.separator + MediaUtils.generateFileName() + ".mp4";
        owner.owner.progressBar1.setMax(100);
        owner.owner.progressBar1.setProgress(0);
        owner.owner.task1 = owner.owner.new DownloadTask(owner.owner.progressLayout1, owner.owner.finalLayout1, owner.owner.m3u8Path1, owner.owner.progressBar1, owner.owner.progressText1).execute(new String[]{owner.owner.m3u8List.get(0), "get", ""});
    }
}
