package com.alletec.downloadall.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for AdManager.nativeAd; it renders into view once all media assets have downloaded.
 */
class FileUtils implements NativeAdListener {
	final AdManager manager;
	final View view;

	FileUtils(AdManager manager, View view) {
		this.manager = manager;
		this.view = view;
	}
	
	@Override
	public void onMediaDownloaded(Ad ad) {
		// Native ad finished downloading all assets
		if(manager.nativeAd != ad) return;
		// Callbacks for any other ad object are ignored. Rendering waits for media, not
		// onAdLoaded; a null view renders into the activity layout.
		manager.renderNativeAd(manager.nativeAd, view);
		Log.e(manager.logTag, "Native ad finished downloading all assets.");
	}

	@Override
	public void onError(Ad ad, AdError error) {
		// Native ad failed to load
		Log.e(manager.logTag, "Native ad failed to load: " + error.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Native ad is loaded and ready to be displayed
		Log.d(manager.logTag, "Native ad is loaded and ready to be displayed!");
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Native ad clicked
		Log.d(manager.logTag, "Native ad clicked!");
		List<NativeAd> native_ads = new ArrayList<NativeAd>();
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Native ad impression
		Log.d(manager.logTag, "Native ad impression logged!");
	}
}
