/*
 * Checks the WhatsApp status screen: files in the status folder under external storage fill the
 * grid. choose() taps a cell, then an entry in the choice dialog, and returns the next started
 * intent. Save copies the bytes into AdCounter.downloadFolderPath and shows a success dialog,
 * while View and Share build intents whose MIME type follows the file extension.
 */
package com.alletec.downloadall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.alletec.downloadall.config.AdCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** WhatsApp statuses. */
@RunWith(RobolectricTestRunner.class)
public class WhatsappTest {

    /** Taps a grid cell and picks View (0), Save (1) or Share (2) in the choice dialog. */
    private static Intent choose(WhatsappActivity activity, File status, int option) {
        GridView grid = activity.findViewById(R.id.whatsappGridView);
        // Grid positions follow activity.statuses, so the file's index there is the cell to tap.
        int position = activity.statuses.indexOf(status);
        // Passing the cell view, with the position also used as the id, imitates a tap on that
        // adapter item.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        // Drains posted work so a save or an activity start has finished before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gridListsStatusesSaveCopiesViewAndShareByType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        File photo = Files.write(new File(statuses, "status1.jpg").toPath(), new byte[]{7, 8, 9}).toFile();
        File video = Files.write(new File(statuses, "status2.mp4").toPath(), new byte[]{4, 5}).toFile();
        // the download folder as MainActivity, which opens this screen, sets it
        AdCounter.downloadFolderPath = Environment.getExternalStorageDirectory() + "/DownloadAll/";
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Both files are listed, the image and the video.
        assertEquals(2, ((GridView) activity.findViewById(R.id.whatsappGridView)).getAdapter().getCount());

        choose(activity, photo, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "DownloadAll/status1.jpg");
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(saved.toPath()));
        // The title must match the screen's text exactly, trailing space included.
        assertEquals("Saved Successfuly ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        Intent view = choose(activity, photo, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // Share starts a chooser, so the ACTION_SEND intent sits inside its EXTRA_INTENT.
        Intent share = choose(activity, video, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
    }
}
