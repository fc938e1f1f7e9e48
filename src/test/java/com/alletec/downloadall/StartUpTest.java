/*
 * Runs the app's start-up under Robolectric: launch() builds the splash screen, drains the main
 * looper so the posted config read can finish, and returns the intent the splash started. The
 * first test checks that config values land in AdCounter's static fields, that the intro screen
 * creates the download folder and preferences, and when the intro screen forwards to MainActivity.
 * The second test feeds a partial config file. AdCounter's fields are static and persist across
 * tests, so each test first sets the fields it checks.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import com.alletec.downloadall.config.AdCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Launcher SplashScreenActivity -> remote config -> IntroductionMain -> MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    private static Intent launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The stubbed database read is posted to the main looper, so without this idle no
        // onDataChange runs and the checks would see the old AdCounter values.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String started(Intent next) {
        // Gives null when nothing was started, so assertEquals reports a null class name instead
        // of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunThenLaterRun() {
        // These values differ from the config file's, so the checks below prove that launch()
        // overwrote them.
        AdCounter.bannerEnabled = false;
        AdCounter.bannerAdId = AdCounter.appTitle = "";
        Intent next = launch();
        // the values of stubs/firebase-database.json
        assertTrue(AdCounter.bannerEnabled && AdCounter.interstitialEnabled && AdCounter.nativeEnabled);
        assertEquals("banner-placement-id", AdCounter.bannerAdId);
        assertEquals("Example app", AdCounter.appTitle);
        assertEquals(IntroductionMain.class.getName(), started(next));

        // Building with the splash's intent repeats the real hand-off to the intro screen.
        IntroductionMain intro = Robolectric.buildActivity(IntroductionMain.class, next).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), "DownloadAll");
        assertTrue(folder.isDirectory());
        SharedPreferences prefs = intro.getSharedPreferences("downloadall_prefs", 0);
        assertEquals(folder.getPath(), prefs.getString("pref_dir", null));
        assertFalse(prefs.getBoolean("pref_notification", true));
        assertTrue(prefs.getBoolean("pref_notificationdownloader", false));
        // On this first run the intro stays open until the button is clicked.
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.findViewById(R.id.login_button).performClick();
        assertEquals(MainActivity.class.getName(), started(shadowOf(intro).getNextStartedActivity()));

        // a later run goes straight on to MainActivity
        IntroductionMain later = Robolectric.buildActivity(IntroductionMain.class, launch()).setup().get();
        // With the state the first run left behind in this test, the intro finishes itself at
        // once.
        assertTrue(later.isFinishing());
        assertEquals(MainActivity.class.getName(), started(shadowOf(later).getNextStartedActivity()));
        // ... unless opened from "how to use"
        AdCounter.openedFromHowToUse = true;
        later = Robolectric.buildActivity(IntroductionMain.class).setup().get();
        // The intro stays open and also resets the flag to false.
        assertFalse(later.isFinishing() || AdCounter.openedFromHowToUse);
    }

    @Test
    public void missingKeysKeepDefaults() throws Exception {
        File json = File.createTempFile("config", ".json");
        // Points the stubbed database at the temporary file; the finally block clears the property
        // so later reads use the default data file again.
        System.setProperty("firebase.database.file", json.getPath());
        try {
            // Here showNative is the string "false" and interstitialDelay is a number, while the
            // banner id and app title keys are absent.
            Files.write(json.toPath(), "{\"ads\":{\"showNative\":\"false\",\"interstitialDelay\":5},\"share\":{}}".getBytes());
            AdCounter.nativeEnabled = true;
            AdCounter.bannerAdId = AdCounter.appTitle = "kept";
            assertEquals(IntroductionMain.class.getName(), started(launch()));
            // The string "false" still turns native ads off.
            assertFalse(AdCounter.nativeEnabled);
            assertEquals(5, AdCounter.adInterval);
            // Absent keys leave the preset "kept" values untouched.
            assertEquals("kept", AdCounter.bannerAdId);
            assertEquals("kept", AdCounter.appTitle);
        } finally {
            System.clearProperty("firebase.database.file");
            // Sets adInterval back to 3, since the static field outlives this test.
            AdCounter.adInterval = 3;
            json.delete();
        }
    }
}
