/*
 * Main screen of a video downloader: it hosts an in-app browser panel, a navigation drawer, ad
 * views and the dialog fragments that start downloads. Pages open in a WebView that exposes this
 * activity to page script, which reports each video through reportVideo into handleMediaList. A
 * direct video URL opens the downloader dialog at once. Any other report makes PageFetchTask fetch
 * the page again and scan it for .mp4 links, retrying once with a desktop user agent, and then
 * fall back to VideoRequestTask to expand an .m3u8 playlist. Results sit in mediaUrls and
 * m3u8List; if the activity is stopped they wait behind pendingDownloader or pendingInfo until
 * onResume.
 */
package com.alletec.downloadall;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kinda.alert.KAlertDialog;
import net.rdrei.android.dirchooser.DirectoryChooserActivity;

import com.alletec.downloadall.ads.AdManager;
import com.alletec.downloadall.config.AdCounter;

import app.media.FileNameUtil;
import app.media.MediaUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("AddJavascriptInterface")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    static int maxCount = 5;
    /**
     * onActivityResult reads this as the source file of a move into a chosen folder; an empty
     * value skips the copy and shows the failure dialog instead.
     */
    public static String selectedFilePath = "";
    /***************** Ads Variables *****************/
    static InterstitialAd interstitialAd;
    /**
     * Raised by one on each detected video while below 5, so from 3 it goes 4, 5, then stays at 5
     * on later detections within this class.
     */
    static int counter = 3;
    /**
     * Static lists, so their contents outlive any single activity instance and are reachable as
     * MainActivity.fileSizes and so on.
     */
    public static ArrayList<Long> fileSizes = new ArrayList<>();
    public static ArrayList<Long> downloadIds = new ArrayList<>();
    public static ArrayList<Long> activeDownloads = new ArrayList<>();
    /**
     * True between onStart and onStop. The fetch tasks check it to decide whether a dialog
     * fragment can be shown now or must wait for onResume.
     */
    static boolean isStarted = false;
    /**
     * Set by PageFetchTask when .mp4 results arrive while the activity is stopped; onResume clears
     * it and shows the search dialog.
     */
    static boolean pendingDownloader = false;
    /**
     * Set by VideoRequestTask when playlist results arrive while stopped; onResume clears it and
     * calls showInfoFragment.
     */
    static boolean pendingInfo = false;
    Button clearButton;
    DrawerLayout drawerLayout;
    WebView webView;
    String currentUrl;
    EditText urlEdit;
    ProgressBar searchProgress;
    /**
     * Body of the most recent HTTP response from either task; each finished task overwrites it
     * before parsing.
     */
    String pageContent;
    /**
     * Built non-cancelable in onCreate and shown while a page fetch runs; showDownloaderFragment,
     * showInfoFragment and the failure branches dismiss it.
     */
    ProgressDialog progressDialog;
    Toolbar toolbar;
    ImageButton backButton, homeButton, nextButton, exitButton;
    LinearLayout barLayout;
    ImageView imgGoogle, imgFacebook, imgInstagram, imgHowToUse, imgTwitter, imgSnapchat, imgDaily, imgVime;
    FirebaseAnalytics analytics;
    TextView titleText;
    LayoutInflater inflater;
    View rateView;
    MenuItem searchItem;
    LinearLayout webLayout;
    boolean isLoading = false;
    /**
     * Last direct video URL handled, so a repeated report of the same URL does not open a second
     * downloader dialog.
     */
    String lastMediaUrl = "";
    /**
     * Last page URL sent to loadPage from a report; it stops refetching the same page and is split
     * to rebuild the alternate link in the failure dialog.
     */
    String lastPageUrl = "";
    ArrayList<MediaEntry> mediaEntries = new ArrayList<>();
    /**
     * .mp4 links found in the last fetched page; handed to the search dialog under the key "try".
     */
    ArrayList<String> mediaUrls = new ArrayList<>();
    /**
     * Only 0 or 1: 1 means the desktop-agent retry of the current page is in flight, and the next
     * result resets it to 0.
     */
    int retryCount = 0;
    /**
     * Playlist URL from the current report when it contains ".m3u8", else empty; PageFetchTask
     * falls back to it, and it is the base for resolving relative playlist entries.
     */
    String m3u8Url = "";
    /**
     * Replaced outright by the parser and by showInfoFragment, so code that keeps a reference to
     * an older list will not see later results.
     */
    ArrayList<String> m3u8List = new ArrayList<>();
    private Context appContext;
    /**
     * URL of the latest loadPage call, reused by PageFetchTask for its desktop-agent retry.
     */
    private String pageUrl;
    private AdManager adManager;

    /**
     * Tries the store app's market URI first and, if no activity can handle it, opens the web
     * store page instead. The flags keep the store out of this app's back stack and let it open as
     * its own document task.
     */
    final void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * pageUrl is stored before the task starts so the retry in onPostExecute can fetch the same
     * page. The array order (url, method, user agent) is the order doInBackground reads by index.
     */
    public void loadPage(String url, String method, String userAgent) {
        pageUrl = url;
        new PageFetchTask().execute(new String[]{url, method, userAgent});
    }

    // Called by the script of ScriptProvider for every video found in the page.
    @JavascriptInterface
    public void reportVideo(String url, String title, String pageUrl) {
        // Bridge calls arrive on a WebView thread rather than the UI thread, so the work is posted
        // back. The entry is wrapped in a one-element list because handleMediaList reads only
        // index 0.
        runOnUiThread(() -> handleMediaList(new ArrayList<>(Arrays.asList(new MediaEntry(url, title, pageUrl)))));
    }

    void recreateActivity() {
        recreate();
    }

    /**
     * Only the first entry counts. An empty media URL or one equal to lastMediaUrl is ignored, so
     * two reports of the same link open one dialog.
     */
    void handleMediaList(ArrayList<MediaEntry> mediaEntries) {
        if (!lastMediaUrl.equals(mediaEntries.get(0).getMediaUrl()) &&
                !mediaEntries.get(0).getMediaUrl().isEmpty()) {

            // A direct video goes straight to the downloader with size 1, no extension and the
            // reported title.
            if (MediaUtils.isVideoUrl(mediaEntries.get(0).getMediaUrl())) {
                lastMediaUrl = mediaEntries.get(0).getMediaUrl();
                // Cleared so that a later page fetch for another report cannot fall back to an
                // older playlist.
                m3u8Url = "";
                if (counter != 5) counter++;
                openDownloader(lastMediaUrl, "", (long) 1, "", mediaEntries.get(0).getTitle());
            } else {
                // Non-video reports trigger at most one fetch per page URL; a second report from
                // the same page does nothing.
                if (!lastPageUrl.equals(mediaEntries.get(0).getPageUrl())) {
                    lastPageUrl = mediaEntries.get(0).getPageUrl();
                    // The media URL is kept only if it names an .m3u8 playlist, giving
                    // PageFetchTask something to try when the HTML has no .mp4 links.
                    m3u8Url = mediaEntries.get(0).getMediaUrl().contains(".m3u8") ? mediaEntries.get(0).getMediaUrl() : "";
                    // If showing the dialog or starting the fetch throws, the attempt ends with no
                    // message, though lastPageUrl is already updated.
                    try {
                        progressDialog.setMessage("Loading ...");
                        progressDialog.show();
                        loadPage(lastPageUrl, "get", FileNameUtil.getUserAgent("mobile"));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Each branch acts on one drawer item; afterwards the drawer closes and true is returned so
     * the item is treated as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.howtouse) {
            AdCounter.openedFromHowToUse = true;
            startActivity(new Intent(this, IntroductionMain.class));

        } else if (id == R.id.browse) {
            // loadWebUrl makes the web panel visible, so the blank page is loaded first and the
            // panel hidden after; the reverse order would leave it showing.
            loadWebUrl("about:blank");
            urlEdit.setText("");
            webLayout.setVisibility(View.GONE);
        } else if (id == R.id.addnewdownload) {
            openDownloader("", "addnewdownload", (long) 1, "", "");
        } else if (id == R.id.mp4searcher) {
            FragmentManager fm1 = getSupportFragmentManager();
            DialogFragment dialogFragment = new SearchDialogFragment();
            try {
                // show can throw once the fragment manager's state is saved; the retry commits an
                // empty transaction allowing state loss, and if it fails again an error dialog is
                // shown.
                dialogFragment.show(fm1, "fragment_mp4Searcher");
            } catch (Exception ex) {
                try {
                    fm1.beginTransaction().commitAllowingStateLoss();
                    dialogFragment.show(fm1, "fragment_mp4Searcher");
                } catch (Exception e) {
                    new KAlertDialog(getApplicationContext(), 2).setTitleText("Something went Wrong !").setContentText("something going wrong. please try again!").show();
                }
            }
        } else if (id == R.id.queue) {
            // The interstitial is requested before the next screen starts, so it can appear over
            // that screen.
            adManager.loadInterstitialAd();
            Intent i = new Intent(this, queue.class);
            startActivity(i);

        } else if (id == R.id.myvideo) {
            adManager.loadInterstitialAd();
            Intent i = new Intent(this, recyclerview.class);
            startActivity(i);

        } else if (id == R.id.settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);

        } else if (id == R.id.rateus) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.sharethisapp) {
            MediaUtils.shareText("best downloader for android apps  videodownloader \n https://play.google.com/store/apps/details?id=" + getPackageName() + " \n", this);
        } else if (id == R.id.moreapp) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleDeveloper")));
            }
        } else if (id == R.id.privacy) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(AdCounter.privacyPolicyUrl));
                startActivity(myIntent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (id == R.id.quit) {
            // finishAffinity closes every activity of this task, then System.exit ends the
            // process.
            finishAffinity();
            System.exit(0);
        } else if (id == R.id.feedback) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:feedback@alletec.example" + "?subject=" + Uri.encode(getPackageName())));
                startActivity(emailIntent);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        // Runs for every item, including those that start another activity, so the drawer is shut
        // on return.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Swaps the URL bar, search item, progress bar and clear button for a fixed title.
     * onBackPressed reverses exactly these changes, and searchItem must already exist from
     * onCreateOptionsMenu.
     */
    public void showTitle(String title) {
        urlEdit.setVisibility(View.GONE);
        searchItem.setVisible(false);
        searchProgress.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * Brings the web panel forward, reapplies all WebView settings on every call, and installs new
     * download, chrome and page clients before loading. The title and interstitial checks run
     * after the load has started.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void loadWebUrl(String url) {
        webLayout.bringToFront();
        webLayout.setVisibility(View.VISIBLE);
        // The user agent depends on SDK level: 17 and below get one string, 19 and above another,
        // and 18 keeps the WebView default.
        if (Build.VERSION.SDK_INT <= 17) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The bridge name "set" is what page script calls to reach reportVideo; it is only
            // bound from API 17.
            webView.addJavascriptInterface(this, "set");
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus(View.FOCUS_DOWN);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }

        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // The page client gets the starting URL as well as this activity, and a new one replaces
        // the old on each call.
        webView.setWebViewClient(new BrowserWebViewClient(this, url));
        webView.loadUrl(url);

        // Checks run in order and the first substring match sets the title; a URL matching none
        // leaves whatever header is showing.
        if (url.contains("tweeter")) {
            showTitle("TWEETER");
        } else if (url.contains("facebook")) {
            showTitle("FACEBOOK");
        } else if (url.contains("instagram")) {
            showTitle("INSTAGRAM");
        } else if (url.contains("snapshot")) {
            showTitle("SNAPSHOT");
        }

        // AdCounter.clickCount is shared with goToWhatsapp; with adInterval 3, the 3rd, 6th and
        // 9th counted clicks each request an interstitial.
        AdCounter.clickCount++;
        if (AdCounter.clickCount % AdCounter.adInterval == 0) {
            new AdManager(getApplicationContext(), this).loadInterstitialAd();
        }
    }

    /**
     * Hands the URL to an outside app; if none can handle it, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Click handlers for the home grid icons, taking the tapped View. Each sets its title before
     * loading, because loadWebUrl's own substring checks do not match every one of these URLs.
     */
    public void goToFb(View view) {
        showTitle("FACEBOOK");
        loadWebUrl("https://www.facebook.com");
    }

    /**
     * No title is set, so the URL bar stays visible for searching.
     */
    public void goToGgle(View view) {
        loadWebUrl("https://www.google.com");
    }

    public void goToHowToUse(View view) {
        AdCounter.openedFromHowToUse = true;
        startActivity(new Intent(this, IntroductionMain.class));
    }

    public void goToIns(View view) {
        showTitle("INSTAGRAM");
        loadWebUrl("https://www.instagram.com");
    }

    /**
     * loadWebUrl looks for "snapshot", which this URL does not contain, so this call is the only
     * one that sets the title.
     */
    public void goToSnap(View view) {
        showTitle("SNAPSHOT");
        loadWebUrl("https://accounts.snapchat.com");
    }

    /**
     * The URL holds "twitter", not "tweeter", so loadWebUrl leaves the title set here unchanged.
     */
    public void goToTweet(View view) {
        showTitle("TWEETER");
        loadWebUrl("https://www.twitter.com");
    }

    /**
     * No substring check in loadWebUrl matches this URL, so the "ASK" title set here stays.
     */
    public void goToVime(View view) {
        showTitle("ASK");
        loadWebUrl("https://www.ask.com");
    }

    /**
     * Advances the same click counter as loadWebUrl, so browser loads and this button share one ad
     * cycle.
     */
    public void goToWhatsapp(View view) {
        AdCounter.clickCount++;
        if (AdCounter.clickCount % AdCounter.adInterval == 0) {
            new AdManager(getApplicationContext(), this).loadInterstitialAd();
        }
        startActivity(new Intent(this, WhatsappActivity.class));
    }

    /**
     * Handles only request 34 with a directory-chosen result. The file in selectedFilePath is
     * copied into the folder named by the "selected_dir" extra, then both paths go to the
     * MediaUtils scan calls. An IOException from the copy skips the success dialog and both scans.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34) {
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {
                if (!selectedFilePath.isEmpty()) {
                    File srcPath = new File(selectedFilePath);
                    // data is used without a null check; this result code is expected to come with
                    // the "selected_dir" extra.
                    File targetDir = new File(data.getStringExtra("selected_dir"));
                    try {
                        MediaUtils.copyFile(srcPath, targetDir, true);
                        new KAlertDialog(getApplicationContext(), 2).setTitleText("Good Job !").setContentText("Moved Successfully .").show();
                        MediaUtils.scanMediaFile2((srcPath), this);
                        MediaUtils.scanMediaFile((targetDir), this);
                    } catch (IOException e) {
                        new KAlertDialog(getApplicationContext(), 1).setTitleText("Sorry :(").setContentText("Sorry we can't move file. try Other file!").show();
                    }
                } else {
                    new KAlertDialog(getApplicationContext(), 1).setTitleText("Sorry :(").setContentText("Sorry we can't move file. try Other file!").show();
                }
            }
        }
    }

    /**
     * Back works in steps: close the drawer, then go back in web history, then leave the web panel
     * and restore the URL bar; only on the home grid does it open the rate dialog.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (webLayout.getVisibility() == View.VISIBLE) {
                try {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        // Loads a blank page before hiding the panel so the old page stops, then
                        // undoes what showTitle hid.
                        loadWebUrl("about:blank");
                        webLayout.setVisibility(View.GONE);
                        urlEdit.setVisibility(View.VISIBLE);
                        urlEdit.setText("");
                        searchItem.setVisible(true);
                        searchProgress.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }

            } else {
                showRateDialog();
            }
        }
    }

    /**
     * Views are looked up before their listeners are set. webView is bound near the end, so
     * nothing above may load a page, and searchItem stays null until onCreateOptionsMenu runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webLayout = (LinearLayout) findViewById(R.id.web_layout);
        appContext = this;
        webLayout.setVisibility(View.GONE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgGoogle = (ImageView) findViewById(R.id.img_ggle);
        imgFacebook = (ImageView) findViewById(R.id.img_fb);
        imgInstagram = (ImageView) findViewById(R.id.img_inst);
        imgTwitter = (ImageView) findViewById(R.id.img_twe);
        imgHowToUse = (ImageView) findViewById(R.id.img_howToUse);
        imgSnapchat = (ImageView) findViewById(R.id.img_snap);
        imgVime = (ImageView) findViewById(R.id.img_vem);
        imgDaily = (ImageView) findViewById(R.id.img_daily);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Download folder is external storage root plus the folder-name resource and a trailing
        // slash; with a name of "Videos" that gives ".../Videos/".
        AdCounter.downloadFolderPath = Environment.getExternalStorageDirectory()
                .toString() +
                "/" + getResources().getString(R.string.foldername) + "/";

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.unitads);
        interstitialAd = new InterstitialAd(this, AdUnitIds.interstitialId);
        // If the banner or ad manager setup throws, its message is shown as a toast and the rest
        // of onCreate still runs.
        try {
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adLayout.addView(adView);
            adView.loadAd();
            adManager = new AdManager(this, this);
            // Passing null gives the native ad no view here; showRateDialog later passes its own
            // view.
            adManager.loadNativeAd(null);
        } catch (Exception exc) {
            Toast.makeText(appContext, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
        analytics = FirebaseAnalytics.getInstance(this);
        ImageView img = (ImageView) findViewById(R.id.imgSharedApp);
        Button btnInstall = (Button) findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new RateAppClickListener(this));
        FrameLayout frameYourAd = (FrameLayout) findViewById(R.id.frameYourAd);
        // Visibility of the promoted-app card follows AdCounter.showYourAd, read once at creation.
        if (AdCounter.showYourAd) {
            frameYourAd.setVisibility(View.VISIBLE);
        } else {
            frameYourAd.setVisibility(View.GONE);
        }
        Glide.with(getApplicationContext()).load(AdCounter.sharedAppImageUrl).into(img);
        TextView txtSharedAppName = ((TextView) findViewById(R.id.textView2));
        txtSharedAppName.setText(AdCounter.appTitle);
        barLayout = (LinearLayout) findViewById(R.id.bar);
        backButton = (ImageButton) findViewById(R.id.browserback);
        homeButton = (ImageButton) findViewById(R.id.browserhome);
        nextButton = (ImageButton) findViewById(R.id.browsernext);
        exitButton = (ImageButton) findViewById(R.id.barexit);
        backButton.setAlpha(0.7F);
        nextButton.setAlpha(0.7F);
        backButton.setOnClickListener(new WebBackClickListener(this));
        homeButton.setOnClickListener(new ResetWebClickListener(this));
        nextButton.setOnClickListener(new WebForwardClickListener(this));
        exitButton.setOnClickListener(new WebExitClickListener(this));

        // First-run setup keyed by "isFistTime". On API 23+ it creates the folder if absent and
        // stores its path; every first run then turns the plain notification off and the
        // downloader notification on.
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);
        if (prefs.getBoolean("isFistTime", true)) {
            String folder_main = getResources().getString(R.string.foldername);
            SharedPreferences.Editor prfEditor = prefs.edit();
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    String abs_path = Environment.getExternalStorageDirectory() + File.separator + folder_main;
                    if (!new File(abs_path).exists()) {
                        new File(abs_path).mkdir();
                    }
                    prfEditor.putString(getResources().getString(R.string.pref_dir), abs_path);

                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    String m = e.getMessage();

                }
            }
            // Written even when folder creation fails, so that setup runs only once per install.
            prfEditor.putBoolean("isFistTime", false);
            prfEditor.putBoolean(getResources().getString(R.string.pref_notification), false);
            prfEditor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);
            // apply updates the in-memory values at once, so the read further down already sees
            // the notification turned off on first launch.
            prfEditor.apply();
        }

        urlEdit = (EditText) toolbar.findViewById(R.id.myEditText);
        urlEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Replaces the drawer toggle's home icon with the add icon.
        toggle.setHomeAsUpIndicator(R.drawable.ic_add_black_24dp);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        titleText = (TextView) findViewById(R.id.txt_title);
        searchProgress = (ProgressBar) findViewById(R.id.sprogress);
        clearButton = (Button) findViewById(R.id.cleartext);
        clearButton.setOnClickListener(new StopLoadingClickListener(this));
        searchProgress.setProgress(0);
        searchProgress.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        // Reads with default true, but first-run setup stores false, so the notification is posted
        // only once the stored value is true.
        if (prefs.getBoolean(getResources().getString(R.string.pref_notification), true)) {
            try {
                MediaUtils.showNotification(
                        getResources().getString(R.string.app_name),
                        "Click here to start download video!",
                        R.mipmap.ic_launcher,
                        this,
                        MainActivity.class);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    /**
     * searchItem is assigned only here, after onCreate, which is why showTitle and onBackPressed
     * must not run before the menu exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        searchItem = menu.findItem(R.id.searchButton);
        searchItem.setOnMenuItemClickListener(new SearchMenuItemListener(this));
        return true;
    }

    /**
     * Every item falls through to the default handling; the id is read but not used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                // An empty result array is what the platform delivers when the request is
                // interrupted, so it is treated like a denial.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new KAlertDialog(getApplicationContext(), 1).setTitleText("INFO").setContentText("The app was not allowed to write to your storage.  Hence, it cannot function properly. Please consider granting it this permission").show();
                }
            }
        }
        // The dialogs ask through this activity, so their answers are handed on to them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A link shared into the app is opened once and then cleared so the next resume does not load
     * it again. Pending dialogs are shown only when isStarted is set, which onStart does before
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!sharedFile.sharedLink.isEmpty()) {
                loadWebUrl(FileNameUtil.extractUrl(sharedFile.sharedLink));
                sharedFile.sharedLink = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        if (isStarted) {
            // Each flag is cleared before its dialog is shown, so a second resume does not reopen
            // it.
            if (pendingDownloader) {
                pendingDownloader = false;
                showDownloaderFragment();
            }
            if (pendingInfo) {
                pendingInfo = false;
                showInfoFragment();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * A non-empty URL always opens a new dialog, even if one is showing. An empty URL opens one
     * only for "addnewdownload" and only when nothing tagged "fragment_downloader" exists, so a
     * second menu tap is ignored. Bundle keys, including "webadress", are read by
     * DownloaderFragment.
     */
    void openDownloader(String url, String fromWeb, Long size, String extension, String title) {
        FragmentManager fm1 = getSupportFragmentManager();
        boolean isNotAlreadyOpened = getSupportFragmentManager().findFragmentByTag("fragment_downloader") == null;
        if (!url.isEmpty() || (fromWeb.equals("addnewdownload") && isNotAlreadyOpened)) {
            DownloaderFragment dialogFragment = new DownloaderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("webadress", url);
            bundle.putString("id", "");
            bundle.putString("fromWeb", fromWeb);
            // size is a boxed Long unboxed by putLong, so null here would throw a
            // NullPointerException.
            bundle.putLong("size", size);
            bundle.putString("extension", extension);
            bundle.putString("title", title);
            dialogFragment.setArguments(bundle);
            try {
                dialogFragment.show(fm1, "fragment_downloader");
            } catch (Exception ex) {
                try {
                    fm1.beginTransaction().commitAllowingStateLoss();
                    dialogFragment.show(fm1, "fragment_downloader");
                } catch (Exception e) {
                    new KAlertDialog(getApplicationContext(), 1).setTitleText("ERROR").setContentText("something going wrong. please try again!").show();
                }
            }
        }
    }


    /**
     * Fetches a playlist with a fixed desktop agent. Parameters are URL, method and, for POST, the
     * request body; the result text goes to onPostExecute on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class VideoRequestTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {
            // Lifts StrictMode thread limits for this worker thread before the network calls.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            String responseString = "";
            StringBuilder response = new StringBuilder("");
            HttpURLConnection conn = null;
            BufferedReader reader;

            try {
                URL url = new URL(uri[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(uri[1].toUpperCase());
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");

                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                // setFollowRedirects is static and affects every HttpURLConnection in the process,
                // not only this one.
                HttpURLConnection.setFollowRedirects(true);
                Boolean redirect = false;
                int status = conn.getResponseCode();
                // Only 301, 302 and 303 count as redirects, and one hop is followed by hand, since
                // HttpURLConnection does not follow redirects that change protocol. The timeouts
                // are set only on this second connection.
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        redirect = true;
                    }
                }
                if (redirect) {
                    String newUrl = conn.getHeaderField("Location");
                    url = new URL(newUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(uri[1].toUpperCase());
                    conn.setReadTimeout(5500);
                    conn.setConnectTimeout(5500);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }
                // A POST writes uri[2] as the body and joins reply lines with no separator; a GET
                // keeps a newline after each line.
                if (uri[1].toLowerCase().equals("post")) {
                    try {
                        conn.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                        wr.writeBytes(uri[2]);
                        wr.flush();
                        wr.close();
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        reader.close();
                        responseString = response.toString();

                    } catch (Exception ex) {
                        conn.disconnect();
                    } finally {
                        conn.disconnect();
                    }

                } else {
                    try {
                        String line;
                        reader = new BufferedReader(new InputStreamReader(
                                conn.getInputStream()));
                        while ((line = reader.readLine()) != null) {
                            response.append(line).append("\n");
                        }
                        reader.close();
                        responseString = response.toString();
                    } catch (Exception ex) {
                        // A failed read leaves responseString empty, and an IOException while
                        // connecting is caught below; both paths return "" to onPostExecute.
                        conn.disconnect();
                    } finally {
                        conn.disconnect();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pageContent = result;
            m3u8List.clear();
            m3u8List = FileNameUtil.parsePlaylist(pageContent);
            if (m3u8List.size() > 0) {
                for (int i = 0; i < m3u8List.size(); i++) {
                    if (!m3u8List.get(i).startsWith("http"))
                        try {
                            m3u8List.set(i, new URL(new URL(m3u8Url), m3u8List.get(i)).toString());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                }
                // If the first entry is itself a playlist, the variants are offered; otherwise the
                // entries are not playlists, so the list is replaced by the one playlist URL.
                if (m3u8List.get(0).contains(".m3u8")) {
                    if (isStarted) {
                        if (counter != 5) counter++;
                        showInfoFragment();
                    } else {
                        pendingInfo = true;
                    }
                } else {
                    m3u8List.clear();
                    m3u8List.add(m3u8Url);
                    if (isStarted) {
                        if (counter != 5) counter++;
                        showInfoFragment();
                    } else {
                        pendingInfo = true;
                    }
                }
            } else {
                // An empty parse, such as from a failed fetch returning "", ends the search with a
                // not-found dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                new KAlertDialog(getApplicationContext(), 2).setTitleText("Something went Wrong !").setContentText("Sorry to tell you that we are not able to find your Video. but you can try other URL.").show();
            }
        }
    }

    void showInfoFragment() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        m3u8List.removeAll(Arrays.asList(null, ""));
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < m3u8List.size(); i++) {
            if (m3u8List.get(i).toLowerCase().startsWith("http")) {
                urls.add(m3u8List.get(i));
            }
        }
        m3u8List = urls;

        if (m3u8List.size() > 0) {
            FragmentManager fm2 = getSupportFragmentManager();
            NewDownloadDialog dialogFragment = new NewDownloadDialog();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imagelist", new ArrayList<String>());
            bundle.putStringArrayList("videolist", new ArrayList<String>());
            bundle.putStringArrayList("m3u8list", m3u8List);
            bundle.putString("desc", "");
            dialogFragment.setArguments(bundle);
            try {
                dialogFragment.show(fm2, "fragment_info");
            } catch (Exception ex) {
                try {
                    fm2.beginTransaction().commitAllowingStateLoss();
                    dialogFragment.show(fm2, "fragment_info");
                } catch (Exception e2) {
                    new KAlertDialog(getApplicationContext(), 2).setTitleText("Something went Wrong !").setContentText("something going wrong. please try again!").show();
                }
            }
        } else {
            // Reached when every entry was filtered out, such as relative links that could not be
            // resolved.
            new KAlertDialog(getApplicationContext(), 2).setTitleText("Ops !! ").setContentText("There is No result to show. please try Other Link!").show();
        }

    }

    /**
     * Fetches a page as HTML with the user agent given in uri[2]. If a redirect is followed, the
     * second request uses a fixed desktop agent instead. Any failure yields an empty string.
     */
    @SuppressLint("StaticFieldLeak")
    class PageFetchTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... uri) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            String responseString = "";
            BufferedReader reader;
            StringBuilder response = new StringBuilder("");

            HttpURLConnection conn = null;
            try {
                URL url = new URL(uri[0]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(uri[1].toUpperCase());
                conn.setRequestProperty("User-Agent", uri[2]);

                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                Boolean redirect = false;
                int status = conn.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        redirect = true;
                    }
                }
                if (redirect) {
                    String newUrl = conn.getHeaderField("Location");
                    url = new URL(newUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(uri[1].toUpperCase());
                    conn.setReadTimeout(5500);
                    conn.setConnectTimeout(5500);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    HttpURLConnection.setFollowRedirects(true);
                }
                try {
                    String line;
                    reader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    while ((line = reader.readLine()) != null) {
                        response.append(line).append("\n");
                    }
                    reader.close();
                    responseString = response.toString();
                } catch (Exception ex) {
                    conn.disconnect();
                } finally {
                    conn.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;
        }

        /**
         * Decides the next step from the .mp4 links found: show them, retry once as desktop, fall
         * back to the playlist, or report failure.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pageContent = result;
            mediaUrls.clear();
            mediaUrls = MediaUtils.findAllMatches(MediaUtils.unescapeHtml(pageContent), "\"(http([^\"]+)\\.mp4([^\"]+)?)\"");
            // nothing found with the mobile agent: retry once as a desktop browser
            if (retryCount == 0 && mediaUrls.size() == 0) {
                // Only the first empty result retries; the retry's own result always goes to the
                // else branch and resets the counter.
                retryCount = 1;
                loadPage(pageUrl, "get", FileNameUtil.getUserAgent("Desktop"));
            } else {
                // Reset here so the next page gets its own desktop retry.
                retryCount = 0;
                if (mediaUrls.size() > 0) {
                    if (isStarted) {
                        showDownloaderFragment();
                    } else {
                        pendingDownloader = true;
                    }
                } else if (!m3u8Url.isEmpty()) {
                    // With no .mp4 links but a known playlist, the playlist is fetched and parsed
                    // instead.
                    new VideoRequestTask().execute(m3u8Url, "get", "");
                } else {
                    // Nothing found. For twitter.com pages a dialog offers a rebuilt link, and the
                    // not-found alert is shown as well.
                    progressDialog.dismiss();
                    if (lastPageUrl.contains("twitter.com")) {
                        AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(MainActivity.this);
                        dailogBuilder.setMessage(R.string.dialog_suggestion).setPositiveButton(R.string.tryit,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            String twitterLink;
                                            String[] twitterSplit = lastPageUrl.split("/");
                                            if (lastPageUrl.contains("/video/1")) {
                                                twitterLink = "https://twitter.com/" + twitterSplit[3] + "/status/" + twitterSplit[5];
                                            } else {
                                                twitterLink = "https://twitter.com/" + twitterSplit[3] + "/status/" + twitterSplit[5] + "/video/1";
                                            }
                                            loadPage(twitterLink, "get", FileNameUtil.getUserAgent("mobile"));
                                        } catch (Exception e) {
                                            // A URL too short for those indexes throws here, and
                                            // the catch ends the attempt quietly.
                                            progressDialog.dismiss();
                                        }
                                    }
                                })
                                .setCancelable(false)
                                .setNegativeButton(R.string.cancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alert11 = dailogBuilder.create();
                        alert11.show();
                    }
                    new KAlertDialog(getApplicationContext(), 1).setTitleText("Something went wrong  :(").setContentText("Sorry to tell you that we are not able to find your Video. but you can try other URL!").show();
                }
            }
        }
    }

    /**
     * Shares the "fragment_downloader" tag with openDownloader, so while this dialog is open the
     * "addnewdownload" path stays closed. With no results the dialog gets no arguments.
     */
    void showDownloaderFragment() {
        progressDialog.dismiss();
        FragmentManager fm1 = getSupportFragmentManager();
        SearchDialogFragment dialogFragment = new SearchDialogFragment();
        if (mediaUrls.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("try", mediaUrls);
            dialogFragment.setArguments(bundle);
        }
        try {
            dialogFragment.show(fm1, "fragment_downloader");
        } catch (Exception ex) {
            try {
                fm1.beginTransaction().commitAllowingStateLoss();
                dialogFragment.show(fm1, "fragment_downloader");
            } catch (Exception e2) {
                new KAlertDialog(getApplicationContext(), 1).setTitleText("ERROR").setContentText("something going wrong. please try again!").show();
            }
        }
    }

    /**
     * Builds the exit dialog from a fresh view, shows a native ad inside it and wires its two
     * buttons. A link shared into the app is also opened here if one is waiting.
     */
    public void showRateDialog() {
        inflater = getLayoutInflater();
        rateView = inflater.inflate(R.layout.custum_dialog_rate_app, null);
        inflater = getLayoutInflater();
        AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(this);
        ViewGroup parent = (ViewGroup) rateView.getParent();
        // The view has just been inflated with no parent, so this normally finds none.
        if (parent != null) {
            parent.removeAllViews();
        }
        dailogBuilder.setView(rateView);
        Dialog alert11 = dailogBuilder.create();
        alert11.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            if (!sharedFile.sharedLink.isEmpty()) {
                loadWebUrl(FileNameUtil.extractUrl(sharedFile.sharedLink));
                sharedFile.sharedLink = "";
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        adManager = new AdManager(this, this);
        adManager.loadNativeAd(rateView);
        rateView.findViewById(R.id.doneBtn).setOnClickListener(new ExitAppClickListener(this, alert11));
        rateView.findViewById(R.id.cancelBtn).setOnClickListener(new RateCancelClickListener(this, alert11));

        alert11.setCanceledOnTouchOutside(true);
        alert11.show();
        // Size is set after show() so it overrides the earlier layout: 320 by 400 dp, e.g. 640 by
        // 800 px at density 2.0.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alert11.getWindow().getAttributes());
        float density = getResources().getDisplayMetrics().density;
        lp.width = (int) (320 * density);
        lp.height = (int) (400 * density);
        lp.gravity = Gravity.CENTER;
        alert11.getWindow().setAttributes(lp);
    }
}
