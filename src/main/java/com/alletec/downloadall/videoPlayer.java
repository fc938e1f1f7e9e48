/*
 * Plays the video whose address comes in the intent extra "vid" in a VideoView with a media
 * controller, showing a buffering dialog meanwhile and a banner ad in the unitads layout. onCreate
 * sets up the banner, reads the extra, shows the dialog and then calls playVideo, which needs
 * videoView and progressDialog already set. When setup or playback fails, the screen closes and
 * MediaUtils.playMedia receives the address instead. VideoPreparedListener is attached for the
 * prepared event.
 */
package com.alletec.downloadall;

import android.app.ProgressDialog;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.media.MediaUtils;

public class videoPlayer extends AppCompatActivity {
	/**
	 * Set from the vid extra in onCreate before playVideo reads it.
	 */
	private String videoUrl = "";
	ProgressDialog progressDialog;
	VideoView videoView;
	
	/**
	 * Attaches the controller and source to videoView; if any setup step throws, or the player
	 * reports an error later, the buffering dialog closes, this screen finishes and the URL goes
	 * to MediaUtils.playMedia.
	 */
	private void playVideo() {
		try {
			this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

			MediaController mediaController = new MediaController(this);

			mediaController.setAnchorView(this.videoView);

			Uri video = Uri.parse(videoUrl);

			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			this.videoView.requestFocus();
			this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
			// Returning true marks the error handled, so VideoView shows no error dialog of its
			// own and no completion callback follows.
			this.videoView.setOnErrorListener((mp, what, extra) -> {
				progressDialog.dismiss();
				finish();
				MediaUtils.playMedia(videoUrl, this);
				return true;
			});
		} catch (Exception e) {
    		// progressDialog is set in onCreate, which must run before playVideo.
    		progressDialog.dismiss();
    		System.out.println("Video Play Error :" + e.toString());
    		finish();
    		try {
				MediaUtils.playMedia(videoUrl, this);
			} catch (Exception e2) {
				e2.getStackTrace();
			}
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        
        if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		
		LinearLayout adUnitContainer = (LinearLayout)findViewById(R.id.unitads);
		// Ad setup errors are swallowed so the video still loads without a banner.
		try {
			// Instantiate an AdView view
			LinearLayout unitads = (LinearLayout) findViewById(R.id.unitads);
			AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
			unitads.addView(adView);
			adView.loadAd();
		} catch (Exception e) {
			e.getStackTrace();
		}

		if (getIntent().hasExtra("vid")) 
			videoUrl = getIntent().getStringExtra("vid");
		
		// Must be looked up before playVideo, which uses it at once.
		videoView = (VideoView) findViewById(R.id.videoView);
		// The dialog is indeterminate and cancelable, so the user can close it while buffering;
		// the error handlers in playVideo dismiss it on failure.
		progressDialog = ProgressDialog.show(this, "", "Buffering video...", true);
		progressDialog.setCancelable(true);

		playVideo();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow just finishes this screen; other items go to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;

			default :
				return super.onOptionsItemSelected(item);
		}
	}
}
