/*
 * Opens the videoPlayer activity for the dialog's second video, passing videoList element 1 as the
 * "vid" extra; the dialog is reached through the click listener's owner field.
 */
package com.alletec.downloadall;

import android.content.Intent;

class SecondVideoPlayRunnable implements Runnable {
    final SecondVideoPermissionClickListener owner;

    SecondVideoPlayRunnable(SecondVideoPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent vi = new Intent(this.owner.owner.getActivity(), videoPlayer.class);
        vi.putExtra("vid", this.owner.owner.videoList.get(1));
        this.owner.owner.getActivity().startActivity(vi);
    }
}
