/*
 * Downloads the owner dialog's first video entry with videoEdit1 and videoLayout1, and videoList
 * must not be empty or get(0) throws.
 */
package com.alletec.downloadall;

class DownloadPathRunnable implements Runnable {
    final DownloadPathPermissionListener owner;

    DownloadPathRunnable(DownloadPathPermissionListener dppl){
        this.owner = dppl;
    }

    @Override
    public void run() {
        this.owner.owner.startDownload(this.owner.owner.videoList.get(0), this.owner.owner.videoEdit1, this.owner.owner.videoLayout1);
    }
}
