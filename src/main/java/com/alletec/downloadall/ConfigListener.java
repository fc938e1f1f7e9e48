/*
 * Copies remote settings from a Firebase database snapshot into AdCounter's static fields, then
 * opens IntroductionMain from the splash activity. Each key under "ads" and "share" is copied only
 * if it exists, so a missing key keeps AdCounter's current value. Boolean flags go through
 * Boolean.valueOf, so any text other than "true" in any letter case becomes false.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.util.Log;

import com.alletec.downloadall.config.AdCounter;

class ConfigListener implements com.google.firebase.database.ValueEventListener {
    final SplashScreenActivity activity;

    ConfigListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@androidx.annotation.NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {

        // With no snapshot data, no setting changes and this listener starts no activity.
        if (dataSnapshot.exists()) {

            try {

                if (dataSnapshot.child("ads").child("showBanner").exists())
                    AdCounter.bannerEnabled = Boolean.valueOf(dataSnapshot.child("ads").child("showBanner").getValue().toString());


                if (dataSnapshot.child("ads").child("showInterstitial").exists())
                    AdCounter.interstitialEnabled = Boolean.valueOf(dataSnapshot.child("ads").child("showInterstitial").getValue().toString());

                if (dataSnapshot.child("ads").child("showNative").exists())
                    AdCounter.nativeEnabled = Boolean.valueOf(dataSnapshot.child("ads").child("showNative").getValue().toString());

                if (dataSnapshot.child("ads").child("bannerID").exists())
                    AdCounter.bannerAdId = dataSnapshot.child("ads").child("bannerID").getValue().toString();


                if (dataSnapshot.child("ads").child("nativeID").exists())
                    AdCounter.nativeAdId = dataSnapshot.child("ads").child("nativeID").getValue().toString();


                if (dataSnapshot.child("ads").child("interstitialID").exists())
                    AdCounter.interstitialAdId = dataSnapshot.child("ads").child("interstitialID").getValue().toString();


                // The delay must be integer text: "30" sets adInterval to 30, while "30.5" throws
                // NumberFormatException, which the NullPointerException catch below does not
                // handle.
                if (dataSnapshot.child("ads").child("interstitialDelay").exists())
                    if (dataSnapshot.child("ads").child("interstitialDelay").getValue() != null)
                        AdCounter.adInterval = Integer.valueOf(dataSnapshot.child("ads").child("interstitialDelay").getValue().toString());


                // The "applink" value is stored as appPackageId.
                if (dataSnapshot.child("share").child("applink").exists())
                    AdCounter.appPackageId = dataSnapshot.child("share").child("applink").getValue().toString();


                if (dataSnapshot.child("share").child("applogo").exists())
                    AdCounter.sharedAppImageUrl = dataSnapshot.child("share").child("applogo").getValue().toString();

                if (dataSnapshot.child("share").child("showmyad").exists())
                    AdCounter.showYourAd = Boolean.valueOf(dataSnapshot.child("share").child("showmyad").getValue().toString());

                if (dataSnapshot.child("share").child("privacy").exists())
                    AdCounter.privacyPolicyUrl = dataSnapshot.child("share").child("privacy").getValue().toString();
                if (dataSnapshot.child("share").child("appname").exists())
                    AdCounter.appTitle = dataSnapshot.child("share").child("appname").getValue().toString();


                // The next screen is started only after every present key has been stored, so
                // IntroductionMain and later screens read the updated AdCounter values.
                activity.startActivity(new Intent(activity, IntroductionMain.class));

            } catch (NullPointerException npe) {

                // A NullPointerException from any step above ends up here. The remaining keys and
                // the intro screen are skipped, and fields already set keep their new values.
                Log.e("firebase", npe.getMessage());

            }

        }
    }

    /**
     * A failed or cancelled read is ignored, so AdCounter keeps its current values and nothing is
     * started.
     */
    @Override
    public void onCancelled(@androidx.annotation.NonNull com.google.firebase.database.DatabaseError databaseError) {

    }
}
