/*
 * Downloads the owner dialog's fourth image entry, at index 3, with imageEdit4 and imageLayout4,
 * so imageList needs at least four entries.
 */
package com.alletec.downloadall;

class DownloadRunnable implements Runnable {
    final DownloadPermissionListener owner;

    DownloadRunnable(DownloadPermissionListener dpl){
        this.owner = dpl;
    }

    @Override
    public void run() {
        this.owner.owner.startDownload(this.owner.owner.imageList.get(3), this.owner.owner.imageEdit4, this.owner.owner.imageLayout4);
    }
}
