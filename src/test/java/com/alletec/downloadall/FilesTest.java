/*
 * Tests the recyclerview activity that lists files in the DownloadAll folder under external
 * storage. It covers which files appear and in what order, search filtering, opening by tap, and
 * the row popup menu for play, rename, move, share and delete, plus the media-scanner broadcasts
 * that the file changes send. Each test writes small files first and only then builds the
 * activity, so the list reads them when it is created. Setup grants storage permission, creates
 * the folder and clears the static pendingMoveSource. The helpers walk view trees, read row titles
 * after idling and pick popup items by position.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** "My files" (recyclerview) over the default save folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class FilesTest {
    /**
     * Each index is passed as both position and id to performItemClick.
     */
    private static final int PLAY = 0, RENAME = 1, MOVE = 2, SHARE = 3, DELETE = 4; // popup_menu rows
    private File dir;
    private recyclerview activity;
    private RecyclerView list;

    /** FileProvider caches its roots statically, but each test has its own external storage dir. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The private static field is reached by reflection; the wildcard Map cast lets clear work
        // whatever its key and value types.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void saveFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "DownloadAll");
        dir.mkdirs();
        // pendingMoveSource is static, so a move begun in one test must not leak into the next.
        recyclerview.pendingMoveSource = "";
    }

    /**
     * Needs at least one name; each file gets three bytes before the activity is built, and the
     * first file is returned.
     */
    private File open(String... names) throws Exception {
        for (String name : names) Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
        activity = Robolectric.buildActivity(recyclerview.class).setup().get();
        list = activity.findViewById(R.id.my_recycler_view);
        return new File(dir, names[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads only attached child rows, so it returns the on-screen titles in row order.
     */
    private List<String> titles() {
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search that returns the root itself if it matches, else the first match among
     * descendants, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** What the media scanner was asked to scan. */
    private static List<String> scans() {
        List<String> uris = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) uris.add(sent.getDataString());
        }
        return uris;
    }

    /** Taps the row's menu button and picks an item of the popup. */
    private void menu(int row, int item) {
        idle();
        list.getChildAt(row).findViewById(R.id.menu).performClick();
        // The popup is the application's latest PopupWindow; its ListView is found by type.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup, ListView.class).performItemClick(null, item, item);
        idle();
    }

    @Test
    public void listsSortedMediaSearchesAndOpensGif() throws Exception {
        open("clip.mp4", "song.mp3", "anim.gif", "doc.pdf", "notes.txt");
        // Five files but four rows: the .txt is left out, extensions are stripped, and the order
        // is neither alphabetical nor the order of creation.
        assertEquals(List.of("song", "doc", "clip", "anim"), titles());

        activity.findViewById(R.id.action_search).performClick();
        idle();
        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        // The filter ignores case, since "CL" matches clip; clearing the query brings back all
        // four rows.
        search.setQuery("CL", false);
        assertEquals(List.of("clip"), titles());
        search.setQuery("", false);
        assertEquals(4, titles().size());

        // Row 3 is anim, and a gif opens gifanimate with its full path in the "gif" extra.
        list.getChildAt(3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(gifanimate.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(dir, "anim.gif").getPath(), started.getStringExtra("gif"));
    }

    /**
     * Renames row 0 through the dialog fragment tagged fragment_alert: the typed name has no
     * extension, then the positive button is pressed.
     */
    private void renameTo(String name) {
        menu(0, RENAME);
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void renameRefusesUnchangedNameAndKeepsExtension() throws Exception {
        File clip = open("clip.mp4");
        // Giving the current base name again is refused, and the file stays.
        renameTo("clip");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.exists());

        renameTo("holiday");
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        assertFalse(clip.exists());
        // The .mp4 extension is kept although only "holiday" was typed.
        assertTrue(new File(dir, "holiday.mp4").exists());
        assertEquals(List.of("holiday"), titles());
        // Two scans are sent: the old path, then the new one, both as file URIs.
        assertEquals(List.of(Uri.fromFile(clip).toString(), Uri.fromFile(new File(dir, "holiday.mp4")).toString()), scans());
    }

    /** The file list, noting the apps that it grants a file to. */
    public static class GrantingFiles extends recyclerview {
        final List<String> granted = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            granted.add(toPackage);
        }
    }

    // A tap gives the file to the apps that view its type (a video also when the gallery player fails).
    @Test
    public void tapGrantsFileToViewersOfItsType() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String type : new String[]{"audio", "image", "video"}) {
            ComponentName viewer = new ComponentName(type + ".viewer", type + ".viewer.View");
            pm.addActivityIfNotPresent(viewer);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType(type + "/*");
            pm.addIntentFilterForActivity(viewer, filter);
        }
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = "com.android.gallery3d"; // installed without its player
        pm.installPackage(gallery);
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // gallery player start fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String name : new String[]{"song.mp3", "pic.png", "clip.mp4"}) Files.write(new File(dir, name).toPath(), new byte[]{1});
        GrantingFiles files = Robolectric.buildActivity(GrantingFiles.class).setup().get();
        list = files.findViewById(R.id.my_recycler_view);
        // The three files are listed as song, pic, clip.
        assertEquals(List.of("song", "pic", "clip"), titles());
        String[] viewers = {"audio.viewer", "image.viewer", "video.viewer"};
        for (int row = 0; row < 3; row++) {
            files.granted.clear();
            list.getChildAt(row).performClick();
            // a video is granted twice: for the gallery player, then for the plain viewer intent
            assertEquals(viewers[row], row == 2 ? 2 : 1, Collections.frequency(files.granted, viewers[row]));
        }
    }

    // A long press opens the row menu without opening the file as well; its delete tells the media scanner.
    @Test
    public void longPressOpensOnlyTheMenu() throws Exception {
        File clip = open("clip.mp4");
        idle();
        View card = list.getChildAt(0).findViewById(R.id.card_view);
        long down = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waits 100 ms past the long-press timeout so the long press fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // The up event after a long press must not also count as a tap that opens the file.
        assertNull("the file was opened too", shadowOf(activity).getNextStartedActivity());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // DELETE is the fifth row of the popup.
        find(popup, ListView.class).performItemClick(null, DELETE, DELETE);
        idle();
        assertFalse(clip.exists());
        assertEquals(List.of(Uri.fromFile(clip).toString()), scans());
    }

    @Test
    public void rowMenuPlaysSharesMovesAndDeletes() throws Exception {
        File clip = open("clip.mp4", "anim.gif");
        ShadowActivity shadow = shadowOf(activity);
        menu(0, PLAY);
        assertEquals("video/*", shadow.getNextStartedActivity().getType());
        menu(0, SHARE);
        // Share starts a chooser; the real send intent is in EXTRA_INTENT, and its stream URI ends
        // with the file name.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/clip.mp4"));

        menu(0, MOVE);
        // Move asks a folder picker for a result; the reply carries the target path in
        // selected_dir.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        File target = new File(Environment.getExternalStorageDirectory(), "Moved");
        target.mkdirs();
        // RESULT_OK with selected_dir moves the file there and drops it from the list, leaving
        // anim as row 0.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("selected_dir", target.getPath()));
        assertFalse(clip.exists());
        assertTrue(new File(target, "clip.mp4").exists());
        assertEquals(List.of("anim"), titles());

        menu(0, DELETE);
        assertFalse(new File(dir, "anim.gif").exists());
        List<String> scanned = scans();
        // Deleting anim sends a scan for its URI as the most recent broadcast and empties the
        // list.
        assertEquals(Uri.fromFile(new File(dir, "anim.gif")).toString(), scanned.get(scanned.size() - 1));
        assertEquals(List.of(), titles());
    }
}
