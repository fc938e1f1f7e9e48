/*
 * Tests of the mp4 search dialog, which is opened from the navigation menu and found by the tag
 * "fragment_mp4Searcher". A local server answers "/page" with two mp4 links and one html link, and
 * answers "/desk" with an mp4 link only when the User-Agent contains "Windows". Every other path
 * returns a page with no links. search() types a URL and presses the search button. The tests then
 * read the result rows, the toasts and the dialog's videoLinks list.
 */
package com.alletec.downloadall;

import static app.media.MediaHelpersTest.await;
import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    private HttpServer server;
    private String base;
    private MainActivity main;

    // "/page": two quoted mp4 links (one entity-quoted); "/desk": a link for the desktop agent only.
    @Before
    public void open() throws Exception {
        // Port 0 picks a free port; base is set from it once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            // base is read when a request arrives, after it has been assigned, so the links carry
            // the real port. The second link is wrapped in &quot; entities and has a query string.
            String body = p.equals("/page") ? "<a href=\"" + base + "/v/first_clip.mp4\">a</a>\n<video src=&quot;"
                    + "https://cdn.test/second.mp4?t=1&quot;></video><a href=\"" + base + "/x.html\">"
                    : p.equals("/desk") && ex.getRequestHeaders().getFirst("User-Agent").contains("Windows")
                    ? "{\"u\":\"" + base + "/v/wide.mp4\"}" : "<p>nothing</p>";
            // Every body is ASCII, so its char count equals the byte count sent.
            ex.sendResponseHeaders(200, body.length());
            try (OutputStream o = ex.getResponseBody()) { o.write(body.getBytes()); }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The dialog opens through the menu action; running pending transactions makes it findable
        // right away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.mp4searcher, 0);
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @After
    public void stop() { server.stop(0); }

    private SearchDialogFragment dialog() {
        return (SearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_mp4Searcher");
    }

    private void search(String text) {
        ((EditText) dialog().getView().findViewById(R.id.editurltagret)).setText(text);
        dialog().getView().findViewById(R.id.btnsearch).performClick();
    }

    // Search lists the quoted mp4 links; remove drops a row; a row opens the download dialog.
    @Test
    public void searchListsMp4Links() throws Exception {
        // Only the two mp4 links become rows; the link to x.html is left out.
        search(base + "/page");
        RecyclerView list = dialog().getView().findViewById(R.id.my_recycler_Searcher);
        await(() -> list.getChildCount() == 2);
        assertEquals("first_clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("mp4", ((TextView) list.getChildAt(1).findViewById(R.id.format)).getText().toString());
        // Removing the second row leaves one item, and tapping the remaining row opens the
        // downloader with that URL filled in.
        list.getChildAt(1).findViewById(R.id.remove).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        DownloaderFragment d = (DownloaderFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_downloader");
        assertEquals(base + "/v/first_clip.mp4", ((EditText) d.getView().findViewById(R.id.editwebadress)).getText().toString());
    }

    // Invalid URL (keyboard action) toast; no links even after the desktop retry -> toast; the next
    // search again retries with the desktop agent and finds its link.
    @Test
    public void invalidUrlNoResultAndDesktopRetry() throws Exception {
        EditText input = dialog().getView().findViewById(R.id.editurltagret);
        input.setText("no link here");
        // The keyboard search action checks the text like the button does and shows the
        // invalid-URL toast at once.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your URL is invalid"));
        search(base + "/none");
        // "/none" has no link for either agent, so the toast appears only after the desktop retry;
        // String.valueOf covers the null returned before any toast.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sorry to tell you"));
        // The first request to "/desk" finds nothing; the retry with a Windows agent finds the
        // single link and shows the result group.
        search(base + "/desk");
        await(() -> dialog().videoLinks.size() == 1);
        assertEquals(base + "/v/wide.mp4", dialog().videoLinks.get(0));
        assertEquals(View.VISIBLE, dialog().getView().findViewById(R.id.grouprecyler).getVisibility());
    }
}
