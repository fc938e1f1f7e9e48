/*
 * Robolectric tests of SettingsActivity, which hosts SettingsFragment in android.R.id.content and
 * keeps its values in "downloadall_prefs". open() grants the storage permission before building
 * the activity. tap() clicks a row the way a user would, by finding its title among the rows laid
 * out on screen. The tall screen qualifier lets every preference row be laid out, so tap can find
 * each one. The tests cover the switches, the folder chooser round trip, the store and share
 * links, and the permission request made when access has not been granted.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** SettingsActivity + SettingsFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SettingsTest {
    /**
     * Mode 0 is MODE_PRIVATE; this is the same file the fragment reads and writes.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("downloadall_prefs", 0);

    private static SettingsFragment open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference's row in the list, as a user does. */
    private static void tap(SettingsFragment settings, String key) {
        // Rows carry no key, so a row is matched by the preference's title. The test fails if no
        // row on screen shows that title.
        CharSequence wanted = settings.findPreference(key).getTitle();
        RecyclerView list = settings.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(android.R.id.title);
            if (title != null && wanted.toString().contentEquals(title.getText())) {
                row.performClick();
                return;
            }
        }
        fail("no row for " + key);
    }

    @Test
    public void switchesFolderAndStoreLinks() {
        // The stored folder does not exist yet; opening Settings must show it as the summary and
        // create it.
        File stored = new File(Environment.getExternalStorageDirectory(), "Stored"); // gone since stored
        prefs.edit().putString("pref_dir", stored.getPath()).commit();
        SettingsFragment settings = open();
        ShadowActivity activity = shadowOf(settings.getActivity());
        assertEquals(stored.getPath(), settings.findPreference("path").getSummary());
        assertTrue(stored.isDirectory());

        // Both switches start checked, so one tap turns each off. Reading with a default of true
        // shows that false was actually written.
        for (String key : new String[]{"pref_notification", "pref_notificationdownloader"}) {
            tap(settings, key); // on by default
            assertFalse(((SwitchPreferenceCompat) settings.findPreference(key)).isChecked());
            assertFalse(prefs.getBoolean(key, true));
        }

        tap(settings, "path");
        Intent chooser = activity.getNextStartedActivityForResult().intent;
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        String chosen = new File(Environment.getExternalStorageDirectory(), "Movies").getPath();
        // Returning RESULT_CODE_DIR_SELECTED with a folder must save it to pref_dir and show it as
        // the summary.
        activity.receiveResult(chooser, DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED,
                new Intent().putExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR, chosen));
        assertEquals(chosen, prefs.getString("pref_dir", null));
        assertEquals(chosen, settings.findPreference("path").getSummary());

        // Rate opens the store page for the app id, share puts that id in EXTRA_TEXT, and more
        // apps opens a publisher search.
        tap(settings, "rateus");
        assertEquals("market://details?id=com.alletec.downloadall", activity.getNextStartedActivity().getDataString());
        tap(settings, "sharethisapp");
        assertTrue(activity.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("id=com.alletec.downloadall"));
        tap(settings, "moreapp");
        assertTrue(activity.getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    // Without the permission Settings asks (code 1920): a denial shows the toast, a grant restarts Settings.
    @Test
    public void permissionAnswerReachesFragment() {
        // No permission is granted here, so the activity asks with request code 1920 as it starts.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1920, asked.requestCode);
        activity.onRequestPermissionsResult(1920, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A granted answer starts SettingsActivity again. The activity built from that intent
        // shows whatever pref_dir holds as the path summary.
        activity.onRequestPermissionsResult(1920, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        SettingsFragment again = (SettingsFragment) Robolectric.buildActivity(SettingsActivity.class, restart).setup().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(prefs.getString("pref_dir", null), again.findPreference("path").getSummary());
    }
}
