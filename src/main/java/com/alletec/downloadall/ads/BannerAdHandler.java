/*
 * Listener attached by AdManager.loadBannerAd; every callback is empty, so banner errors, loads,
 * clicks and impressions are all ignored.
 */
package com.alletec.downloadall.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdHandler implements AdListener {
	final AdManager manager;

	BannerAdHandler(AdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onError(Ad ad, AdError adError) {
	}

	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
