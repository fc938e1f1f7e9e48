/*
 * Runnable that calls startDownload on its owner's owner with videoList entry 2, videoEdit3 and
 * videoLayout3.
 */
package com.alletec.downloadall;

class ThirdItemLoader implements Runnable {
    final FirstDownloadPermissionListener owner;

    ThirdItemLoader(FirstDownloadPermissionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.startDownload(owner.owner.videoList.get(2),owner.owner.videoEdit3,owner.owner.videoLayout3);
    }
}
