/*
 * Opens the download dialog from the drawer and presses its download button with different inputs.
 * It checks the request given to the shadowed DownloadManager and the ids MainActivity keeps in
 * its static downloadIds and activeDownloads collections. It also checks the toasts and the
 * storage-permission round trip. Each test builds a fresh MainActivity; only the first two grant
 * WRITE_EXTERNAL_STORAGE up front.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    /**
     * Executes pending transactions and idles so the dialog is attached before its view is read;
     * fails the test when no DownloaderFragment has the tag.
     */
    private static View openFromDrawer(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.addnewdownload, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DownloaderFragment f = (DownloaderFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_downloader");
        assertNotNull("download dialog not shown", f);
        return f.getView();
    }

    // Drawer "add new download" -> URL + name -> download -> DownloadManager request, id queued, toast.
    @Test
    public void downloadEnqueuesRequest() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        View v = openFromDrawer(main);
        ((EditText) v.findViewById(R.id.editwebadress)).setText("http://127.0.0.1:8/v/clip.mp4");
        ((EditText) v.findViewById(R.id.editsaveas)).setText("my.clip");
        v.findViewById(R.id.btndownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadIds is static, so the newest id is taken from the end of the list.
        long id = MainActivity.downloadIds.get(MainActivity.downloadIds.size() - 1);
        ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(dm).getRequest(id));
        assertEquals(Uri.parse("http://127.0.0.1:8/v/clip.mp4"), r.getUri());
        // The file goes into the app folder (the foldername string) directly under external
        // storage.
        File dest = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.foldername) + "/my_clip.mp4");
        assertEquals(Uri.fromFile(dest), r.getDestination());
        assertEquals("my_clip.mp4", r.getTitle().toString());
        assertTrue(MainActivity.activeDownloads.contains(id));
        // The id must also be in activeDownloads, and the start is told in a toast.
        assertEquals("Download started ...", ShadowToast.getTextOfLatestToast());
    }

    // A link that DownloadManager refuses, also under a generated name, is told in a toast.
    @Test
    public void refusedLinkIsTold() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        View v = openFromDrawer(main);
        ((EditText) v.findViewById(R.id.editwebadress)).setText("see http://127.0.0.1:8/a.mp4");
        v.findViewById(R.id.btndownload).performClick();
        assertEquals("Sorry, the download could not be started. please try again!", ShadowToast.getTextOfLatestToast());
    }

    // Empty URL: toast. Without storage permission a press only asks for it (code 6282);
    // a denial shows the toast, a grant enqueues the download.
    @Test
    public void emptyUrlAndMissingPermission() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View v = openFromDrawer(main);
        // First press with an empty address field: only the toast, no permission request.
        v.findViewById(R.id.btndownload).performClick();
        assertEquals("Please Add URL to Start Download!", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.editwebadress)).setText("http://127.0.0.1:8/a.mp4");
        // Taken before the press so assertNotSame proves the press made a new request.
        Object before = shadowOf(main).getLastRequestedPermission();
        v.findViewById(R.id.btndownload).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotSame(before, asked);
        assertEquals(6282, asked.requestCode);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // While the permission is still being asked for, nothing is enqueued.
        assertEquals(0, shadowOf(dm).getRequestCount());
        main.onRequestPermissionsResult(6282, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        // The grant is placed on the application before the granted result is delivered, so the
        // app sees the permission as held when it enqueues.
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        main.onRequestPermissionsResult(6282, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one request: the download deferred by the permission prompt.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }
}
