/*
 * Interstitial listener set by AdManager.loadInterstitialAd; it logs events under the manager's
 * tag and shows the ad as soon as it loads.
 */
package com.alletec.downloadall.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alletec.downloadall.config.AdCounter;

class PermissionCallback implements InterstitialAdListener {
	final AdManager manager;

	PermissionCallback(AdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onAdClicked(Ad ad) {
		Log.d(manager.logTag, "Interstitial ad clicked!");
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Log.d(manager.logTag, "Interstitial ad is loaded and ready to be displayed!");
		// Shows manager.interstitialAd, the ad most recently created by loadInterstitialAd, then
		// resets the shared AdCounter.clickCount to 0.
		manager.interstitialAd.show();
		AdCounter.clickCount = 0;
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		Log.e(manager.logTag, "Interstitial ad dismissed.");
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// Load failures are only logged; nothing here retries or shows anything to the user.
		Log.e(manager.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		Log.d(manager.logTag, "Interstitial ad impression logged!");
	}
}
