/*
 * Loads and shows Audience Network ads: a banner in the activity's unitads layout, an interstitial
 * that its listener shows once loaded, and a native ad rendered into an inflated
 * ad_unified_facebook layout. Each load method returns at once when its AdCounter enabled flag is
 * off. The constructor initializes the SDK and creates the single NativeAd that loadNativeAd
 * reuses; its FileUtils listener calls renderNativeAd when media has downloaded, and
 * PermissionCallback shows the ad held in interstitialAd. The activity or passed view must contain
 * the layouts these methods look up.
 */
package com.alletec.downloadall.ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.alletec.downloadall.R;
import com.alletec.downloadall.config.AdCounter;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	 Context context;
	 Activity activity;
     /**
      * Log tag shared by the native and interstitial listeners.
      */
     String logTag = "Native AD";
	 /**
	  * Replaced on each loadInterstitialAd call; PermissionCallback reads it to show the ad.
	  */
	 InterstitialAd interstitialAd;
   	 final NativeAd nativeAd;
     private AdView bannerAd;
     /**
      * Set on each renderNativeAd call to the most recently inflated content layout.
      */
     private LinearLayout adContentLayout;
     /**
      * Set on each renderNativeAd call to the container the content was added to.
      */
     private NativeAdLayout nativeAdContainer;
	 
	 public AdManager(Context context, Activity activity) {
		 this.activity = activity;
		 this.context 	= context;
		 // The native ad is created once per manager, so repeated loadNativeAd calls reuse it and
		 // render it at once when it is already loaded.
		 nativeAd = new com.facebook.ads.NativeAd(this.context, AdCounter.nativeAdId);
		 AudienceNetworkAds.initialize(this.context);
     }
	 
	 public void loadInterstitialAd() {
		if(!AdCounter.interstitialEnabled) return;
        try {
            interstitialAd = new InterstitialAd(context, AdCounter.interstitialAdId);
            if (!interstitialAd.isAdLoaded()) 
            	interstitialAd.loadAd();
            
            interstitialAd.setAdListener(new PermissionCallback(this));
        } catch (Exception ex) {
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
     }
	 
	public void loadNativeAd(View view) {
		if(!AdCounter.nativeEnabled) return;
		 // Each call replaces the listener, so only the view from the latest call receives the
		 // render when media finishes downloading.
		 nativeAd.setAdListener(new FileUtils(this, view));
		 // Load the Native ad; one already loaded is rendered into the given view at once
		 if(!nativeAd.isAdLoaded())
			 nativeAd.loadAd();
		 else
			 renderNativeAd(nativeAd, view);
		}
	
	public void loadBannerAd() {
		if(!AdCounter.bannerEnabled) return;
		bannerAd = new AdView(context, AdCounter.bannerAdId, AdSize.BANNER_HEIGHT_50);
		bannerAd.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Requires a LinearLayout with id unitads in the activity; if it is absent, addView throws
		// NullPointerException.
		LinearLayout layout = (LinearLayout)activity.findViewById(R.id.unitads);
		layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		layout.addView(bannerAd);
		bannerAd.loadAd();
		bannerAd.setAdListener(new BannerAdHandler(this));
     }
	 
	 /**
	  * With v null, views are looked up in the activity; otherwise inside v. Each call inflates a
	  * fresh ad_unified_facebook layout into the container, fills it from the ad and registers the
	  * title and call-to-action as clickable.
	  */
	 final void renderNativeAd(NativeAd nativeAd, View v) {
		 LinearLayout adChoicesContainer;
			AdOptionsView adOptionsView;
			if(v == null) {
				// unregisterView detaches the ad from views of an earlier render before it is
				// registered again below.
				nativeAd.unregisterView();
				nativeAdContainer = (NativeAdLayout) activity.findViewById(R.id.native_ad_container);
				adContentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_unified_facebook, nativeAdContainer, false);
				nativeAdContainer.addView(adContentLayout);
				adChoicesContainer = (LinearLayout)activity.findViewById(R.id.ad_choices_container);
				adOptionsView = new AdOptionsView(context, nativeAd, nativeAdContainer);
			}
			else
			{
				nativeAd.unregisterView();
				nativeAdContainer = (NativeAdLayout) v.findViewById(R.id.native_ad_container);
				adContentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_unified_facebook, nativeAdContainer, false);
				nativeAdContainer.addView(adContentLayout);
				adChoicesContainer = (LinearLayout)v.findViewById(R.id.ad_choices_container);
				adOptionsView = new AdOptionsView(context, nativeAd, nativeAdContainer);
			}

			// Clearing first keeps a single AdOptionsView in the container after repeated renders.
			adChoicesContainer.removeAllViews();
			adChoicesContainer.addView(adOptionsView, 0);

			AdIconView nativeAdIcon = adContentLayout.findViewById(R.id.native_ad_icon);
			TextView nativeAdTitle = adContentLayout.findViewById(R.id.native_ad_title);
			MediaView nativeAdMedia = adContentLayout.findViewById(R.id.native_ad_media);
			TextView nativeAdSocialContext = adContentLayout.findViewById(R.id.native_ad_social_context);
			TextView nativeAdBody = adContentLayout.findViewById(R.id.native_ad_body);
			TextView sponsoredLabel = adContentLayout.findViewById(R.id.native_ad_sponsored_label);
			Button nativeAdCallToAction = adContentLayout.findViewById(R.id.native_ad_call_to_action);

			nativeAdTitle.setText(nativeAd.getAdvertiserName());
			nativeAdBody.setText(nativeAd.getAdBodyText());
			nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
			// INVISIBLE hides the button but keeps its space when the ad has no call to action.
			nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
			nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(nativeAdTitle);
			clickableViews.add(nativeAdCallToAction);

			// Only the title and call-to-action respond to clicks; the media and icon views are
			// passed for the SDK to fill.
			nativeAd.registerViewForInteraction(
					adContentLayout,
					nativeAdMedia,
					nativeAdIcon,
					clickableViews);
	    }
}
