/*
 * Restarts the held recyclerview activity when run: it finishes the activity, then starts it again
 * with the same intent.
 */
package com.alletec.downloadall;

class ActivityRestarter implements Runnable {
    final recyclerview activity;

    ActivityRestarter(recyclerview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.startActivity(activity.getIntent());

    }
}
