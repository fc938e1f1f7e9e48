/*
 * Restarts the activity by finishing it and launching its own intent again, so the screen is built
 * from scratch.
 */
package com.alletec.downloadall;

class WhatsappGrantedRunnable implements Runnable {
    final WhatsappActivity activity;

    WhatsappGrantedRunnable(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.finish();
        activity.startActivity(activity.getIntent());

    }
}
