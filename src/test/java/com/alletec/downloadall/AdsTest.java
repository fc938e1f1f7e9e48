/*
 * Drives MainActivity with banner, native and interstitial ads switched on through the static
 * AdCounter fields, and checks two things: the three loads finish without errors when no ad ever
 * fills, and drawer items and browser tiles advance the shared click counter. AdCounter holds
 * static state that every test in the run shares. So the test sets it before building the activity
 * and puts it back in a finally block.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.alletec.downloadall.ads.AdManager;
import com.alletec.downloadall.config.AdCounter;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ads against the never-filling stand-in, and the click counter. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsAndClickCounterRunWithoutErrors() {
        // The flags and ids are set before the activity is built so that its setup already sees
        // ads enabled; an interval of 2 is what the search-dialog step below reaches.
        AdCounter.bannerEnabled = AdCounter.interstitialEnabled = AdCounter.nativeEnabled = true;
        AdCounter.bannerAdId = "banner";
        AdCounter.interstitialAdId = "interstitial";
        AdCounter.nativeAdId = "native";
        AdCounter.adInterval = 2;
        AdCounter.clickCount = 0;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout unit = main.findViewById(R.id.unitads);
            // The activity places an AdView into the unitads container during setup, before any
            // explicit load call.
            assertTrue(unit.getChildAt(0) instanceof AdView);
            AdManager ads = new AdManager(main, main);
            ads.loadBannerAd();
            ads.loadNativeAd(null);
            ads.loadInterstitialAd();
            shadowOf(Looper.getMainLooper()).idle(); // "no fill" answers
            // Once the no-fill answers have run, the container holds exactly two children.
            assertEquals(2, unit.getChildCount());

            // browser tile, download dialog, search dialog (counter reaches the interval: ad asked), browser x2
            Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            FragmentManager fm = main.getSupportFragmentManager();
            main.findViewById(R.id.img_ggle).performClick();
            assertEquals(1, AdCounter.clickCount);
            drawer.performIdentifierAction(R.id.addnewdownload, 0);
            fm.executePendingTransactions();
            assertNotNull(fm.findFragmentByTag("fragment_downloader"));
            assertEquals(2, AdCounter.clickCount);
            drawer.performIdentifierAction(R.id.mp4searcher, 0);
            fm.executePendingTransactions();
            assertNotNull(fm.findFragmentByTag("fragment_mp4Searcher"));
            assertEquals(2, AdCounter.clickCount); // not shown (never fills), so not reset
            // The Facebook and Google tiles each count one click, taking the counter from 2 to 4,
            // with no reset in between.
            main.findViewById(R.id.img_fb).performClick();
            main.findViewById(R.id.img_ggle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, AdCounter.clickCount);
            // None of the failed loads or the clicks raised a toast.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Runs even when an assertion fails, so later tests in the same JVM start with ads
            // off, an interval of 3 and no clicks.
            AdCounter.bannerEnabled = AdCounter.interstitialEnabled = AdCounter.nativeEnabled = false;
            AdCounter.adInterval = 3;
            AdCounter.clickCount = 0;
        }
    }
}
