package com.alletec.downloadall;

import android.content.Intent;
import android.util.Log;

import com.alletec.downloadall.config.AdCounter;

class ConfigListener implements com.google.firebase.database.Q {
    final SplashScreenActivity activity;

    ConfigListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@androidx.annotation.H com.google.firebase.database.e_2 dataSnapshot) {

        if (dataSnapshot.a()) {

            try {

                if (dataSnapshot.a("ads").a("showBanner").a())
                    AdCounter.showBanner = Boolean.valueOf(dataSnapshot.a("ads").a("showBanner").g().toString());


                if (dataSnapshot.a("ads").a("showInterstitial").a())
                    AdCounter.showInterstitial = Boolean.valueOf(dataSnapshot.a("ads").a("showInterstitial").g().toString());

                if (dataSnapshot.a("ads").a("showNative").a())
                    AdCounter.showNative = Boolean.valueOf(dataSnapshot.a("ads").a("showNative").g().toString());

                if (dataSnapshot.a("ads").a("bannerID").a())
                    AdCounter.bannerId = dataSnapshot.a("ads").a("bannerID").g().toString();


                if (dataSnapshot.a("ads").a("nativeID").a())
                    AdCounter.nativeId = dataSnapshot.a("ads").a("nativeID").g().toString();


                if (dataSnapshot.a("ads").a("interstitialID").a())
                    AdCounter.interstitialId = dataSnapshot.a("ads").a("interstitialID").g().toString();


                if (dataSnapshot.a("ads").a("interstitialDelay").a())
                    if (dataSnapshot.a("ads").a("interstitialDelay").g() != null)
                        AdCounter.adInterval = Integer.valueOf(dataSnapshot.a("ads").a("interstitialDelay").g().toString());


                if (dataSnapshot.a("share").a("applink").a())
                    AdCounter.appLink = dataSnapshot.a("share").a("applink").g().toString();


                if (dataSnapshot.a("share").a("applogo").a())
                    AdCounter.sharedAppImageUrl = dataSnapshot.a("share").a("applogo").g().toString();

                if (dataSnapshot.a("share").a("showmyad").a())
                    AdCounter.showYourAd = Boolean.valueOf(dataSnapshot.a("share").a("showmyad").g().toString());

                if (dataSnapshot.a("share").a("privacy").a())
                    AdCounter.privacyPolicyUrl = dataSnapshot.a("share").a("privacy").g().toString();
                if (dataSnapshot.a("share").a("appname").a())
                    AdCounter.appTitle = dataSnapshot.a("share").a("appname").g().toString();


                activity.startActivity(new Intent(activity, IntroductionMain.class));

            } catch (NullPointerException npe) {

                Log.e("firebase", npe.getMessage());

            }

        }
    }

    @Override
    public void a(@androidx.annotation.H com.google.firebase.database.f_2 databaseError) {

    }
}
