/*
 * Drives MainActivity's built-in browser through its views and its shadowed WebView. Tests type
 * into the address field, press tiles and bar buttons, feed URLs to the WebView client, call the
 * JavaScript bridge and hand page addresses to reportVideo. The static helpers build the activity,
 * read the last loaded URL and find dialog fragments by tag; DrawerTest reuses them. The
 * page-fetch tests run a local HttpServer whose answer depends on the path and the User-Agent, and
 * the @After hook stops it. Which video was caught is read from the download dialog's address
 * field or from the search dialog's link list.
 */
package com.alletec.downloadall;

import static app.media.MediaHelpersTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import script.ScriptProvider;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Null unless serve ran; base then holds the scheme, loopback host and the port the server
     * actually bound.
     */
    HttpServer server;
    String base;

    /**
     * A null intent gives a plain launch; the looper is idled so work posted during setup has run
     * before the caller looks.
     */
    static MainActivity main(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Gives null when nothing has been loaded yet, which the empty-address case relies on.
     */
    static String loaded(MainActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    /**
     * Sets the text, then fires the Go editor action, which is what makes the field's listener act
     * on it.
     */
    static void type(MainActivity a, String text) {
        EditText field = a.findViewById(R.id.myEditText);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /**
     * Idles before executing pending transactions because a dialog may be shown from posted work;
     * returns null when no fragment has the tag.
     */
    static Fragment dialog(MainActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Casts, so the fragment under that tag must be a DownloaderFragment at that moment.
     */
    static String dialogUrl(MainActivity a) {
        DownloaderFragment f = (DownloaderFragment) dialog(a, "fragment_downloader");
        return ((EditText) f.getView().findViewById(R.id.editwebadress)).getText().toString();
    }


    /** /page holds a quoted .mp4 link, /none none, /desk one for a desktop agent only. */
    void serve() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Only a User-Agent containing "Windows" counts as a desktop browser here.
            boolean desktop = ex.getRequestHeaders().getFirst("User-Agent").contains("Windows");
            boolean link = path.equals("/page") || (path.equals("/desk") && desktop);
            // For /page the body is <html><script>var v="<base>/clip.mp4";</script></html>;
            // without a link it is var v=0, so nothing quoted ends in .mp4.
            byte[] body = ("<html><script>var v=" + (link ? "\"" + base + "/clip.mp4\"" : "0") + ";</script></html>").getBytes();
            // The length is the exact byte count, so the client reads a fixed-length body.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(body); }
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once; tests that never called serve leave it null.
        if (server != null) server.stop(0);
    }

    // Address field, tiles, bar buttons, Back key.
    @Test
    public void browser() {
        MainActivity a = main(null);
        View web = a.findViewById(R.id.web_layout);
        // The web layout starts hidden until something is loaded.
        assertEquals(View.GONE, web.getVisibility());
        type(a, "example.com");
        assertEquals("http://example.com", loaded(a));
        assertEquals(View.VISIBLE, web.getVisibility());
        a.findViewById(R.id.browserhome).performClick();
        assertEquals(View.GONE, web.getVisibility());
        a.findViewById(R.id.img_fb).performClick();
        assertEquals("https://www.facebook.com", loaded(a));
        assertEquals(View.VISIBLE, web.getVisibility());
        // Back is sent as a down and up pair; while a page is shown it hides the web layout and
        // blanks the WebView.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("about:blank", loaded(a));
    }

    // The WebView client catches a video link and opens the download dialog with it.
    @Test
    public void webViewClientCatchesVideo() {
        MainActivity a = main(null);
        type(a, "example.com");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        String video = "http://media.example.com/clip.mp4";
        // True means the app takes the link over instead of letting the WebView navigate to it.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, video));
        assertEquals(video, dialogUrl(a));
    }

    // Each newly caught video is the one handled: a later one opens its own dialog.
    @Test
    public void laterVideoOpensItsOwnDialog() {
        MainActivity a = main(null);
        type(a, "example.com");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(a.webView, "http://media.example.com/clip1.mp4");
        ((DialogFragment) dialog(a, "fragment_downloader")).dismiss();
        client.onLoadResource(a.webView, "http://media.example.com/clip2.webm?token=9");
        assertEquals("http://media.example.com/clip2.webm?token=9", dialogUrl(a));
    }

    // The script of every finished page reports its videos through the "set" bridge.
    @Test
    public void scriptBridgeReportsVideo() throws Exception {
        MainActivity a = main(null);
        type(a, "example.com");
        // Calling onPageFinished directly makes the client inject the script, which then appears
        // as the last loaded URL.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "http://example.com/");
        String script = loaded(a);
        assertEquals(ScriptProvider.getScript(), script);
        Object set = shadowOf(a.webView).getJavascriptInterface("set");
        // The bridge method name is taken from the first set.<name>( call in the script text, so
        // the test follows whatever name the script uses.
        Matcher m = Pattern.compile("set\\.(\\w+)\\(").matcher(script);
        assertTrue(m.find());
        // Three String parameters: video URL, title and page URL, in the order passed to invoke
        // below; WebView exposes only methods marked with JavascriptInterface.
        Method report = set.getClass().getMethod(m.group(1), String.class, String.class, String.class);
        assertNotNull(report.getAnnotation(JavascriptInterface.class));
        String video = "http://media.example.com/page-video.mp4";
        report.invoke(set, video, "Title", "http://example.com/");
        assertEquals(video, dialogUrl(a));
    }

    // A page video without a direct link makes the app fetch the page and list its quoted .mp4 links.
    @Test
    public void pageFetchListsQuotedMp4() throws Exception {
        serve();
        MainActivity a = main(null);
        // A blob: URL is no direct link, so the page address is fetched from the local server; the
        // answer comes back asynchronously, hence await.
        a.reportVideo("blob:" + base + "/x", "Title", base + "/page");
        await(() -> dialog(a, "fragment_downloader") != null);
        SearchDialogFragment f = (SearchDialogFragment) dialog(a, "fragment_downloader");
        // /page carries exactly one quoted link, <base>/clip.mp4, so it is the first entry.
        assertEquals(base + "/clip.mp4", f.videoLinks.get(0));
        assertFalse("loading dialog left open", a.progressDialog.isShowing());
    }

    // Page fetch rules: nothing found even as a desktop browser -> not-found alert; the next page again gets its retry.
    @Test
    public void pageFetchRetryAndNotFound() throws Exception {
        serve();
        MainActivity a = main(null);
        // /none answers var v=0 to every agent, so the desktop retry finds nothing either and the
        // alert appears.
        a.reportVideo("blob:" + base + "/x", "Title", base + "/none");
        await(() -> ShadowDialog.getLatestDialog() instanceof KAlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse("loading dialog left open", a.progressDialog.isShowing());

        // /desk holds the link only for a Windows agent, so it is found only if this new page gets
        // its own desktop retry; a retry used up by the /none page would leave f null.
        a.reportVideo("blob:" + base + "/y", "Title", base + "/desk");
        await(() -> dialog(a, "fragment_downloader") != null);
        SearchDialogFragment f = (SearchDialogFragment) dialog(a, "fragment_downloader");
        assertNotNull("desktop retry not made", f);
        assertEquals(base + "/clip.mp4", f.videoLinks.get(0));
    }

    // Capture rules: intent: links ignored, YouTube refused with the notice page, other pages load normally.
    @Test
    public void captureRules() {
        MainActivity a = main(null);
        type(a, "example.com");
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // An intent: link is consumed and nothing is loaded for it.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "intent://scan/#Intent;scheme=zxing;end"));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, "https://www.youtube.com/watch?v=1"));
        // YouTube is consumed too, and the WebView is given notice data that contains "Youtube".
        assertTrue(shadowOf(a.webView).getLastLoadData().data.contains("Youtube"));
        // False lets the WebView load an ordinary page itself.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, "https://example.com/next"));
        // A googlevideo.com resource is not caught, so no download dialog appears.
        client.onLoadResource(a.webView, "https://r1.googlevideo.com/v.mp4");
        assertNull(dialog(a, "fragment_downloader"));
    }

    // A link shared from another app is loaded when MainActivity resumes.
    @Test
    public void sharedLinkIsLoaded() {
        // The shared text has words around the link; only the https URL is taken out of it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "watch this https://example.org/v/1 now");
        // sharedFile only forwards the link to MainActivity in a new intent.
        sharedFile share = Robolectric.buildActivity(sharedFile.class, send).setup().get();
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Setup with the forwarded intent runs onResume, which loads the link and shows the web
        // layout.
        MainActivity a = main(next);
        assertEquals("https://example.org/v/1", loaded(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.web_layout).getVisibility());
    }

    // Address-field rules: URL-like text gets http://, words become a search, empty text loads nothing;
    // the search menu item does the same.
    @Test
    public void addressFieldRules() {
        MainActivity a = main(null);
        type(a, "");
        // Empty text loads nothing at all, so the last URL stays null.
        assertNull(loaded(a));
        type(a, "https://example.net/a");
        // Text that already has a scheme is loaded unchanged.
        assertEquals("https://example.net/a", loaded(a));
        type(a, "cat videos");
        // Words go to a Google search, with the space encoded as +.
        assertEquals("https://www.google.com/search?q=cat+videos", loaded(a));
        ((EditText) a.findViewById(R.id.myEditText)).setText("video.example.org/x");
        a.toolbar.getMenu().performIdentifierAction(R.id.searchButton, 0);
        assertEquals("http://video.example.org/x", loaded(a));
    }
}
