/*
 * Runnable that starts the download of the first imageList entry of the owner's fragment, with
 * imageEdit1 and imageLayout1.
 */
package com.alletec.downloadall;

class FirstItemLoader implements Runnable {
    final StoragePermissionClickListener owner;

    FirstItemLoader(StoragePermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.startDownload(owner.fragment.imageList.get(0),owner.fragment.imageEdit1,owner.fragment.imageLayout1);
    }
}
