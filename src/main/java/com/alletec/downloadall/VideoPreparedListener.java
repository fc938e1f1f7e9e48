/*
 * MediaPlayer callback for videoPlayer: once the media is ready, it closes the loading progress
 * dialog before starting the VideoView.
 */
package com.alletec.downloadall;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final videoPlayer owner;

    VideoPreparedListener(videoPlayer player) {
        this.owner = player;
    }

    /**
     * Playback starts only once the media is prepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.owner.progressDialog.dismiss();
        this.owner.videoView.start();
    }
}
