/*
 * When run, passes the held recyclerview to its permissionRequest's onPermissionDenied handler,
 * and does nothing else.
 */
package com.alletec.downloadall;

class AdapterNotifier implements Runnable {
    final recyclerview recyclerView;

    AdapterNotifier(recyclerview recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.permissionRequest.onPermissionDenied(recyclerView);
    }
}
