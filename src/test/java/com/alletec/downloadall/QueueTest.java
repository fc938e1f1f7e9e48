/*
 * Tests of the queue screen, a RecyclerView over the download ids held in MainActivity's static
 * downloadIds and activeDownloads lists. enqueue adds requests the way the download dialog does
 * and sets their shadow size, progress and status. Each bound row polls DownloadManager from a
 * tracker thread running ProgressViewHolder code, and trackers() counts those threads. The test
 * clears the static lists first, because they outlive any one activity.
 */
package com.alletec.downloadall;

import static app.media.MediaHelpersTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;


/** The download queue screen over DownloadManager. */
@RunWith(RobolectricTestRunner.class)
public class QueueTest {
    /**
     * The application's DownloadManager, which the queue activity also queries.
     */
    private final DownloadManager dm =
            (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

    /** Enqueues as the download dialog does: DownloadManager request, id added to both queue lists. */
    private ShadowRequest enqueue(String title) {
        // The title is used for both the source URL and the destination file name.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + title));
        request.setTitle(title);
        request.setDestinationUri(Uri.parse("file:///sdcard/DownloadAll/" + title));
        long id = dm.enqueue(request);
        MainActivity.downloadIds.add(id);
        MainActivity.activeDownloads.add(id);
        ShadowRequest shadow = shadowOf(request);
        // 500 of 2000 bytes gives the row 25% and "0.5/2.0Kb", the sizes in thousands of bytes.
        shadow.setTotalSize(2000);
        shadow.setBytesSoFar(500);
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        return shadow;
    }


    /** Live threads that poll DownloadManager for a queue row. */
    private static long trackers() {
        // Tracker threads are found by a ProgressViewHolder frame on their current stack, because
        // the test holds no reference to them.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(ProgressViewHolder.class.getName()))).count();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowProgressFinishedAndFailedLeaveRemoveCancels() throws Exception {
        // The static lists may still hold ids from an earlier test, which would add rows.
        MainActivity.downloadIds.clear();
        MainActivity.activeDownloads.clear();
        ShadowRequest done = enqueue("a_rather_long_video_title.mp4");
        ShadowRequest failed = enqueue("broken.mp4");
        enqueue("kept.mp4");
        RecyclerView list = Robolectric.buildActivity(queue.class).setup().get().findViewById(R.id.my_recycler_queue);
        await(() -> list.getChildCount() == 3 && text(list, 0, R.id.percentage).equals("25%"));
        // The 29-character title is shown as its first 19 characters, "a_rather_long_video";
        // "kept.mp4" later appears in full.
        assertEquals("a_rather_long_video", text(list, 0, R.id.title));
        assertEquals("file:///sdcard/DownloadAll/a_rather_long_video_title.mp4", text(list, 0, R.id.path));
        assertEquals("0.5/2.0Kb", text(list, 0, R.id.megabyte));
        // a rebound row stops its earlier tracker, so threads do not pile up
        long polling = trackers();
        // Three rebinds of every row would leave extra pollers if a row kept its old tracker
        // running, so the count must drop back to its earlier level.
        for (int i = 0; i < 3; i++) {
            list.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> trackers() <= polling);

        // A successful and a failed download both leave the lists and the view, which leaves only
        // the running "kept.mp4".
        done.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        failed.setStatus(DownloadManager.STATUS_FAILED);
        await(() -> MainActivity.downloadIds.size() == 1 && list.getChildCount() == 1);
        await(() -> text(list, 0, R.id.title).equals("kept.mp4"));
        long kept = MainActivity.downloadIds.get(0);

        // The remove button takes the id out of both lists and out of DownloadManager, so a query
        // for it finds no row.
        list.getChildAt(0).findViewById(R.id.remover).performClick();
        await(() -> list.getChildCount() == 0);
        assertTrue(MainActivity.downloadIds.isEmpty() && MainActivity.activeDownloads.isEmpty());
        assertEquals(0, dm.query(new DownloadManager.Query().setFilterById(kept)).getCount());
    }
}
