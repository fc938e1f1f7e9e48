/*
 * Runnable that calls the owner fragment's startDownload with videoList entry 1, the second entry,
 * plus videoEdit2 and videoLayout2.
 */
package com.alletec.downloadall;

class SecondItemLoader implements Runnable {
    final PermissionDownloadClickListener owner;

    SecondItemLoader(PermissionDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.startDownload(owner.fragment.videoList.get(1),owner.fragment.videoEdit2,owner.fragment.videoLayout2);
    }
}
