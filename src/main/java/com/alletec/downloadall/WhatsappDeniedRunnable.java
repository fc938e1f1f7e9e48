/*
 * A callback that passes a permission denial to the activity's permissionRequest, giving it the
 * activity itself.
 */
package com.alletec.downloadall;

class WhatsappDeniedRunnable implements Runnable {
    final WhatsappActivity activity;

    WhatsappDeniedRunnable(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.permissionRequest.onPermissionDenied(activity);
    }
}
