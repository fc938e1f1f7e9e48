/*
 * A callback given to the permission requester that starts downloading the dialog's second image
 * into its second edit field and row.
 */
package com.alletec.downloadall;

class FirstDownloadRetryRunnable implements Runnable {
    final DownloadPermissionClickListener parent;

    FirstDownloadRetryRunnable(DownloadPermissionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Index 1 is the second entry of imageList, so the list needs at least two items or get
        // throws.
        parent.fragment.startDownload(parent.fragment.imageList.get(1),
                parent.fragment.imageEdit2,
                parent.fragment.imageLayout2);
    }
}
