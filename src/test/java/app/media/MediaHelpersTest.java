/*
 * Robolectric tests for the media helpers. They run real HTTP against a local server on a free
 * port and check the download queue through the DownloadManager shadow. Asynchronous results are
 * awaited by polling while the main looper is idled. Other tests pin down string rules with fixed
 * inputs: URL extraction, file names, playlists, sizes, regex and JSON. They also cover the
 * clipboard, intents, file moves and both branches of permission handling.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MediaHelpersTest {
    /**
     * Each test gets a fresh activity that has gone through its setup lifecycle.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Polls up to 200 times, 50 ms apart, for about 10 seconds in all. Each round idles the main
     * looper so that posted Handler messages are delivered, and the condition is asserted once
     * more at the end.
     */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    // FileDownloader enqueue + background download; BackgroundRunner -> UrlResolver -> Handler.
    @Test
    public void downloadAndResolveFromLocalServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // /f.bin returns a fixed 13-byte payload. Any other path echoes the method, the
            // User-Agent header and the body, separated by spaces: a GET with agent AgentX and no
            // body gives "GET AgentX ".
            String s = ex.getRequestURI().getPath().equals("/f.bin") ? "payload-bytes" : ex.getRequestMethod()
                    + " " + ex.getRequestHeaders().getFirst("User-Agent") + " " + new String(ex.getRequestBody().readAllBytes());
            // The text is ASCII, so its character count equals the byte length sent as
            // Content-Length.
            ex.sendResponseHeaders(200, s.length());
            try (OutputStream o = ex.getResponseBody()) { o.write(s.getBytes()); }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File out = new File(a.getCacheDir(), "f.bin");
            // Passing false for notification must give a hidden request, and the title must come
            // from the file name.
            long id = FileDownloader.enqueueDownload(a, base + "/f.bin", out.getPath(), false);
            ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id));
            assertEquals(Uri.fromFile(out), r.getDestination());
            assertEquals("f.bin", r.getTitle().toString());
            assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, r.getNotificationVisibility());

            // The old content is 19 bytes and the payload 13, so waiting for length 13 shows the
            // file was truncated rather than appended to.
            Files.write(out.toPath(), "an earlier download".getBytes()); // replaced, not appended to
            FileDownloader.startDownloadTask(base + "/f.bin", out.getPath());
            await(() -> out.length() == 13);
            assertEquals("payload-bytes", new String(Files.readAllBytes(out.toPath())));

            List<Message> got = new ArrayList<>();
            // Message.obtain copies the message, because the looper recycles the original after
            // handleMessage returns.
            new BackgroundRunner(new Handler(Looper.getMainLooper()) {
                @Override public void handleMessage(Message m) { got.add(Message.obtain(m)); }
            }, 7).runTask(base + "/r", "get", "AgentX");
            await(() -> got.size() == 1);
            assertEquals(7, got.get(0).what);
            // With get, the third argument is the User-Agent, and resolve ends the one echoed line
            // with "\n".
            assertEquals("GET AgentX \n", got.get(0).obj);
            String post = UrlResolver.resolve(base + "/r", "post", "a=1");
            // Only the prefix and suffix are checked, because the User-Agent of a post is whatever
            // HttpURLConnection sends by default.
            assertTrue(post, post.startsWith("POST ") && post.endsWith(" a=1\n"));
            // Nothing is listening on port 1, so the connection fails and resolve returns "".
            assertEquals("", UrlResolver.resolve("http://127.0.0.1:1/", "get", "x"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void urlFileNameAndPlaylistRules() {
        assertEquals("http://www.test.org/a/b.mp4", FileNameUtil.extractUrl("go to www.test.org/a/b.mp4 now"));
        assertEquals(Arrays.asList("https://a.io/x", "http://b.io/y"), FileNameUtil.extractUrls("https://a.io/x or http://b.io/y"));
        assertEquals("", FileNameUtil.extractUrl("no link here"));
        // Only the last dot is cut off, the query is ignored, and the extension is lowercased, so
        // clip.v2.MP4?x=1 gives "clip.v2" and ".mp4".
        assertEquals("clip.v2", FileNameUtil.fileNameFromUrl("http://h.io/p/clip.v2.MP4?x=1"));
        assertEquals(".mp4", FileNameUtil.extensionFromUrl("http://h.io/p/clip.v2.MP4?x=1"));
        assertEquals("mp4", MediaUtils.getFileExtension("/a/b/clip.mp4?x=1"));
        // The lines end in "\r\n", and trim removes the "\r"; blank lines and "#" lines are
        // dropped, and relative and absolute URIs are kept as written.
        assertEquals(Arrays.asList("seg1.ts", "http://h.io/seg2.ts"),
                FileNameUtil.parsePlaylist("#EXTM3U\r\n#EXTINF:4.0,\r\nseg1.ts\r\n\n#EXTINF:4.0,\nhttp://h.io/seg2.ts\n"));
    }

    @Test
    public void typeSizeRegexAndJsonRules() {
        assertTrue(MediaUtils.isVideoUrl("http://h.io/a.webm?sig=1"));
        // The extension must match exactly, so "mp4x" is not a video.
        assertFalse(MediaUtils.isVideoUrl("http://h.io/a.mp4x"));
        assertTrue(MediaUtils.isVideoFile("a.mkv") && MediaUtils.isAudioFile("a.m4a") && MediaUtils.isImageFile("a.webp") && MediaUtils.isPdfFile("a.pdf"));
        assertFalse(MediaUtils.isVideoFile("a.mp3") || MediaUtils.isAudioFile("a.mp4") || MediaUtils.isImageFile("a.pdf"));
        // These fixed values pin the size text: 500 bytes shows as "0.5Kb", and at 50% of 3000000
        // bytes the progress shows "1.5/3.0MB".
        assertEquals("0.5Kb", MediaUtils.formatSize(500L));
        assertEquals("2.5MB", MediaUtils.formatSize(2500000L));
        assertEquals("1.5/3.0MB", MediaUtils.formatProgress(50, 3000000));
        assertEquals("250/500", MediaUtils.formatProgress(50, 500));
        assertEquals(Arrays.asList("a", "b"), MediaUtils.findAllMatches("x=a; x=b;", "x=(\\w+)"));
        // HTML entities are decoded before the key is looked up, and a missing key gives "".
        assertEquals("v<1>", MediaUtils.getJsonString("{&quot;k&quot;:&quot;v&lt;1&gt;&quot;}", "k"));
        assertEquals("", MediaUtils.getJsonString("{\"k\":1}", "missing"));
    }

    @Test
    public void clipboardIntentsAndCopyFile() throws Exception {
        // An empty clipboard gives "" and shows a toast.
        assertEquals("", MediaUtils.getClipboardText(a));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry, there is nothing to past"));
        MediaUtils.copyToClipboard(a, "http://h.io/a.mp4");
        assertEquals("http://h.io/a.mp4", MediaUtils.getClipboardText(a));
        MediaUtils.playMedia("http://h.io/a.mp4", a);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());

        File src = new File(a.getCacheDir(), "s.mp4"), dest = new File(a.getCacheDir(), "d");
        Files.write(src.toPath(), "data".getBytes());
        dest.mkdir();
        // With true the file is moved: the copy exists and the source is gone.
        MediaUtils.copyFile(src, dest, true);
        assertEquals("data", new String(Files.readAllBytes(new File(dest, "s.mp4").toPath())));
        assertFalse(src.exists());
    }

    @Test
    public void permissionBranches() {
        // A one-element array lets the lambda change the count.
        int[] runs = {0};
        PermissionRequester p = new PermissionRequester(new String[]{"android.permission.CAMERA"}, () -> runs[0]++, 42);
        // Denial shows a toast and does not run the action. Granting runs it once.
        p.onPermissionDenied(a);
        assertEquals(0, runs[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed"));
        p.onPermissionGranted(a);
        shadowOf(a.getApplication()).grantPermissions("android.permission.CAMERA");
        // The permission is already held, so the action runs at once without a request, making two
        // runs and no requested permission.
        p.requestPermissions(a);
        assertEquals(2, runs[0]);
        assertNull(shadowOf(a).getLastRequestedPermission());
        String[] both = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
        // These permissions are not held, so both are requested together and the action does not
        // run.
        new PermissionRequester(both, () -> runs[0]++, 43).requestPermissions(a);
        assertArrayEquals(both, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, runs[0]);
    }
}
