/*
 * Plays the fragment's media. When initialized is set, it plays the local destPath with
 * MediaUtils.playMedia. Otherwise it opens webAddress in the videoPlayer activity, and if starting
 * that activity throws, it plays webAddress with MediaUtils.playMedia instead.
 */
package com.alletec.downloadall;

import android.content.Intent;

import app.media.MediaUtils;

class PlayVideoTask implements Runnable {
    final PlayPermissionClickListener owner;

    PlayVideoTask(PlayPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.initialized) {
            MediaUtils.playMedia(this.owner.fragment.destPath, this.owner.fragment.getActivity());
            return;
        }
        try {
            Intent intent = new Intent(this.owner.fragment.getActivity(), videoPlayer.class);
            // The address travels under the extra key "vid".
            intent.putExtra("vid", this.owner.fragment.webAddress);
            this.owner.fragment.getActivity().startActivity(intent);
        } catch (Exception ignored) {
            MediaUtils.playMedia(this.owner.fragment.webAddress, this.owner.fragment.getActivity());
        }
    }
}
