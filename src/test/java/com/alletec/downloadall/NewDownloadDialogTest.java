/*
 * Robolectric tests of the download dialog that MainActivity opens when a page reports a playlist
 * link. Each test starts a local HttpServer that serves a master playlist, a three-segment media
 * playlist, the segment bytes, and HTML for any other path. A request for "/slow/s1.ts" writes two
 * bytes and then blocks on the release latch, which keeps a download in flight until a test counts
 * the latch down. setUp grants write permission before building MainActivity, and tearDown
 * releases the latch before stopping the server. The tests drive the dialog by clicking its views
 * and poll with await for the background work to finish.
 */
package com.alletec.downloadall;

import static app.media.MediaHelpersTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The media/stream dialog, opened as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewDownloadDialogTest {
    /**
     * Picked by the digit just before ".ts", so "/fast/s1.ts" gives charAt(length-4) == '1' and
     * index 1, which is "second-".
     */
    private static final byte[][] SEGMENTS = {"first-".getBytes(), "second-".getBytes(), "third".getBytes()};
    /**
     * One count, released by the slow test or by tearDown, so a blocked handler thread always gets
     * past its await.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; base is built from the port it actually
        // chose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A pool is needed because the blocked slow handler would otherwise hold up every other
        // request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only a path ending "/rel/v.m3u8" gets the master playlist; every other .m3u8 gets
            // the media playlist of s0.ts to s2.ts, resolved relative to its own directory.
            byte[] body = path.endsWith("/rel/v.m3u8")
                    ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nlow.m3u8\n#EXT-X-STREAM-INF:BANDWIDTH=2\n/hls/high.m3u8\n".getBytes()
                    : path.endsWith(".m3u8")
                    ? "#EXTM3U\n#EXTINF:1,\ns0.ts\n#EXTINF:1,\ns1.ts\n#EXTINF:1,\ns2.ts\n#EXT-X-ENDLIST\n".getBytes()
                    : path.endsWith(".ts") ? SEGMENTS[path.charAt(path.length() - 4) - '0'] : "<html></html>".getBytes();
            boolean slow = path.equals("/slow/s1.ts");
            // A length of 0 makes the response chunked, so the slow body can be written in two
            // parts.
            ex.sendResponseHeaders(200, slow ? 0 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // The first two bytes are flushed so the client sees a partial segment while the
                // handler waits.
                out.write(body, 0, slow ? 2 : body.length);
                out.flush();
                if (slow) {
                    try {
                        // The wait gives up after ten seconds; the result is ignored and the rest
                        // of the body is written either way.
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    out.write(body, 2, body.length - 2);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The permission must be granted before the activity is built so that rows can start
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releasing before stop(0) lets a handler still waiting on the slow segment finish instead
        // of sitting out its timeout.
        release.countDown();
        server.stop(0);
    }


    private NewDownloadDialog dialog() {
        // show() commits the fragment asynchronously, so pending transactions are run before
        // looking it up by its tag.
        main.getSupportFragmentManager().executePendingTransactions();
        return (NewDownloadDialog) main.getSupportFragmentManager().findFragmentByTag("fragment_info");
    }

    /** The page script reports an .m3u8 link: the page is fetched, then the playlist, then the dialog opens. */
    private NewDownloadDialog openFromPage(String dir) throws InterruptedException {
        // The playlist URL and the page URL share a directory, so the directory chooses which
        // server response each request gets.
        main.reportVideo(base + dir + "/v.m3u8", "title", base + dir + "/page");
        await(() -> dialog() != null);
        return dialog();
    }

    @Test
    public void m3u8RowDownloadsAllSegmentsIntoOneFile() throws Exception {
        // "/fast/v.m3u8" gets the media playlist, and none of its segments is slow.
        NewDownloadDialog d = openFromPage("/fast");
        assertEquals(View.VISIBLE, d.m3u8Layout1.getVisibility());
        d.getView().findViewById(R.id.m3u8Start1).performClick();
        await(() -> d.finalLayout1.getVisibility() == View.VISIBLE);

        // The expected file is the three segments back to back: 6 + 7 + 5 = 18 bytes, with the
        // third placed at 18 - 5 = 13.
        byte[] expected = new byte[SEGMENTS[0].length + SEGMENTS[1].length + SEGMENTS[2].length];
        System.arraycopy(SEGMENTS[0], 0, expected, 0, SEGMENTS[0].length);
        System.arraycopy(SEGMENTS[1], 0, expected, SEGMENTS[0].length, SEGMENTS[1].length);
        System.arraycopy(SEGMENTS[2], 0, expected, expected.length - SEGMENTS[2].length, SEGMENTS[2].length);
        assertTrue(d.m3u8Path1.endsWith(".mp4"));
        assertArrayEquals(expected, Files.readAllBytes(new File(d.m3u8Path1).toPath()));
        // After completion the bar reads 100, the text reads "100%", and the progress layout is
        // hidden.
        assertEquals(100, d.progressBar1.getProgress());
        assertEquals("100%", d.progressText1.getText().toString());
        assertEquals(View.GONE, d.progressLayout1.getVisibility());
    }

    @Test
    public void masterPlaylistVariantsResolveAgainstItsUrl() throws Exception {
        // "low.m3u8" resolves against the playlist's directory and "/hls/high.m3u8" against the
        // host root. Either variant is then served as a media playlist, so the row can complete.
        NewDownloadDialog d = openFromPage("/hls/rel");
        assertEquals(Arrays.asList(base + "/hls/rel/low.m3u8", base + "/hls/high.m3u8"), d.m3u8List);
        d.getView().findViewById(R.id.m3u8Start1).performClick();
        await(() -> d.finalLayout1.getVisibility() == View.VISIBLE);
    }

    /** Without the permission a row only asks (code 123): a denial shows the toast, a grant starts the row. */
    @Test
    public void permissionAnswerReachesTheDialog() throws Exception {
        NewDownloadDialog d = openFromPage("/fast");
        // The permission is denied only after the dialog is open, so the denial applies to the row
        // click alone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.getView().findViewById(R.id.m3u8Start1).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        main.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        // After the denial no task has been created; only the later granted answer starts the row.
        assertNull(d.task1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> d.finalLayout1.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancelDuringDownloadDeletesThePartialFile() throws Exception {
        // Under "/slow", s1.ts blocks after two bytes, so the download stays in progress until
        // release is counted down.
        NewDownloadDialog d = openFromPage("/slow");
        d.getView().findViewById(R.id.m3u8Start1).performClick();
        File out = new File(d.m3u8Path1);
        // More than 6 bytes means s0 is written in full and part of s1 has arrived, so the cancel
        // lands mid-download.
        await(() -> out.length() > SEGMENTS[0].length);

        d.getView().findViewById(R.id.m3u8Cancel1).performClick();
        // The partial file must be gone as soon as the cancel click returns.
        assertFalse(out.exists());
        assertEquals(View.GONE, d.m3u8Layout1.getVisibility());
        // Letting the blocked segment finish, then idling the main looper, delivers any late
        // result of the cancelled task. The file must still be absent and the final layout must
        // not appear.
        release.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(out.exists());
        assertNotEquals(View.VISIBLE, d.finalLayout1.getVisibility());
    }

    @Test
    public void imageAndVideoRowsEnqueueUnderTypedNameAndCloseCancelsTasks() throws Exception {
        // The dialog is built directly from an arguments Bundle with the same keys it reads,
        // instead of through reportVideo.
        Bundle args = new Bundle();
        args.putStringArrayList("imagelist", new ArrayList<>(Arrays.asList(base + "/pic.jpg")));
        args.putStringArrayList("videolist", new ArrayList<>(Arrays.asList(base + "/clip.mp4")));
        args.putStringArrayList("m3u8list", new ArrayList<>(Arrays.asList(base + "/slow/v.m3u8")));
        args.putString("desc", "about");
        NewDownloadDialog d = new NewDownloadDialog();
        d.setArguments(args);
        d.show(main.getSupportFragmentManager(), "fragment_info");
        assertSame(d, dialog());
        assertEquals("about", d.copyText.getText().toString());

        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        String[] names = {"holiday", "movie"};
        // Each pair is an edit field and its download button. The typed name gets the row's
        // extension, so "holiday" becomes "holiday.jpg".
        int[][] ids = {{R.id.imageEdit1, R.id.imageDownload1}, {R.id.videoEdit1, R.id.videoDownload1}};
        String[] files = {"holiday.jpg", "movie.mp4"};
        for (int i = 0; i < 2; i++) {
            ((EditText) d.getView().findViewById(ids[i][0])).setText(names[i]);
            d.getView().findViewById(ids[i][1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The newest entry in MainActivity.downloadIds is the request the click just enqueued.
            long id = MainActivity.downloadIds.get(MainActivity.downloadIds.size() - 1);
            DownloadManager.Request request = shadowOf(dm).getRequest(id);
            assertEquals(files[i], shadowOf(request).getTitle().toString());
            assertEquals(new File(d.getSaveDirectory(), files[i]).getPath(), shadowOf(request).getDestination().getPath());
        }
        // Both rows hide themselves once their request has been enqueued.
        assertEquals(View.GONE, d.imageLayout1.getVisibility());
        assertEquals(View.GONE, d.videoLayout1.getVisibility());

        // The m3u8 row here is on "/slow", so its task is still blocked on s1 when Close is
        // clicked.
        d.getView().findViewById(R.id.m3u8Start1).performClick();
        await(() -> new File(d.m3u8Path1).length() > 0);
        d.getView().findViewById(R.id.btnClose).performClick();
        // Close cancels the running task before dismissing the dialog; idling the looper then
        // removes the fragment.
        assertTrue(d.task1.isCancelled());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
    }
}
