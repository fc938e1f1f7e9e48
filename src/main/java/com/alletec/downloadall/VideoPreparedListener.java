package com.alletec.downloadall;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final videoPlayer owner;

    VideoPreparedListener(videoPlayer player) {
        this.owner = player;
    }

    /**
     * Playback starts only once the media is prepared. progressDialog is static, so it is shared
     * by all player instances.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPlayer.progressDialog.dismiss();
        this.owner.videoView.start();
    }
}
