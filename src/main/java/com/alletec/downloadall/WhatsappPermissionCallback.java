/*
 * A callback that makes the activity load its statuses through loadStatuses.
 */
package com.alletec.downloadall;

class WhatsappPermissionCallback implements Runnable {
    final WhatsappActivity activity;

    WhatsappPermissionCallback(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStatuses();
    }
}
