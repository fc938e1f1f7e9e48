/*
 * A callback that starts downloading the third image of the owner's imageList into the third edit
 * field and row, so the list needs at least three items.
 */
package com.alletec.downloadall;

class StoragePermissionCallback implements Runnable {
    final StoragePermissionListener holder;

    StoragePermissionCallback(StoragePermissionListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.startDownload(holder.owner.imageList.get(2),
                holder.owner.imageEdit3,
                holder.owner.imageLayout3);
    }
}
