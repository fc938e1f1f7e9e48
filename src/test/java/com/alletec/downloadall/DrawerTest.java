/*
 * Checks MainActivity's drawer items, the Back key on the home screen, the install button of the
 * ad card, and whether a notification is posted at start-up depending on a stored preference.
 * Activities are built through BrowserTest.main, and started activities are read back from the
 * shadow one at a time, each read consuming one start.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;

import com.alletec.downloadall.config.AdCounter;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// Drawer items, Back at home, the "your ad" card, the start-up notification.
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Gives the class name for an explicit intent and the data URI for an implicit one such as the
     * store link.
     */
    static String started(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void drawerItemsBackAndAdCard() {
        MainActivity a = BrowserTest.main(null);
        // Back on the home screen, with no page open, shows a dialog instead of leaving; its
        // cancel button closes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.cancelBtn).performClick();
        assertFalse(rate.isShowing());
        Menu drawer = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();

        drawer.performIdentifierAction(R.id.queue, 0);
        assertEquals(queue.class.getName(), started(a));
        drawer.performIdentifierAction(R.id.settings, 0);
        assertEquals(SettingsActivity.class.getName(), started(a));
        drawer.performIdentifierAction(R.id.addnewdownload, 0);
        assertTrue(BrowserTest.dialog(a, "fragment_downloader") instanceof DownloaderFragment);

        a.findViewById(R.id.btnInstall).performClick();
        // The install button opens the Play Store page of AdCounter.appPackageId as a data URI.
        assertEquals("http://play.google.com/store/apps/details?id=" + AdCounter.appPackageId, started(a));
    }

    @Test
    public void startupNotificationFollowsItsSetting() {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first launch stores the notification setting as false, so nothing is posted.
        BrowserTest.main(null); // first run stores the setting off
        assertEquals(0, shadowOf(nm).size());
        // commit writes synchronously, so the next activity reads true.
        ctx.getSharedPreferences(ctx.getString(R.string.pref_appname), 0).edit()
                .putBoolean(ctx.getString(R.string.pref_notification), true).commit();
        BrowserTest.main(null);
        // With the setting on, one notification is posted, and its content intent reopens
        // MainActivity.
        assertEquals(1, shadowOf(nm).size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
