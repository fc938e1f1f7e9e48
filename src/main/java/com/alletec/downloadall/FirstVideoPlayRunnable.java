/*
 * Opens the videoPlayer activity for the dialog's first video, passing videoList element 0 as the
 * "vid" extra; the dialog is reached through the click listener's owner field.
 */
package com.alletec.downloadall;

import android.content.Intent;

class FirstVideoPlayRunnable implements Runnable {
    final FirstVideoPermissionClickListener owner;

    FirstVideoPlayRunnable(FirstVideoPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent vi = new Intent(this.owner.owner.getActivity(), videoPlayer.class);
        vi.putExtra("vid", this.owner.owner.videoList.get(0));
        this.owner.owner.getActivity().startActivity(vi);
    }
}
