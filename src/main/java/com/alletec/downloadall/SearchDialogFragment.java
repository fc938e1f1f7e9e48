/*
 * Dialog that searches a web page for mp4 links. A search listener passes a URL to fetchPage, and
 * PageFetchTask downloads the HTML off the main thread and posts it to resultHandler.
 * SearchResultHandler then extracts the links and calls showResults, which hides the input views
 * and lists them. fetchPage can run twice per search, because the handler retries once with a
 * desktop user agent when the first page yields nothing. The static visible and pendingUpdate
 * flags are shared by every instance, so results that arrive while the dialog is stopped are shown
 * on the next onResume. A "try" argument can supply links directly, which skips the fetch.
 */
package com.alletec.downloadall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletec.downloadall.config.AdCounter;
import app.media.MediaUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SearchDialogFragment extends androidx.fragment.app.DialogFragment {

    EditText urlInput;
    Button pasteButton;
    Button cancelButton;
    Button searchButton;
    /**
     * Last URL extracted from the input by a search listener, and it is empty when extraction
     * found nothing.
     */
    String url;
    LinearLayout inputGroup;
    LinearLayout resultGroup;
    RecyclerView resultRecycler;
    /**
     * HTML of the latest fetch, stored by the handler, and it is an empty string after a failed
     * request.
     */
    String pageHtml;
    /**
     * URL as given to fetchPage before any Vimeo rewrite, so the desktop retry refetches from it
     * and the rewrite is applied again.
     */
    String sourceUrl;
    /**
     * Links listed by showResults, and both the handler and the "try" argument assign a new list
     * to this field.
     */
    ArrayList<String> videoLinks = new ArrayList<>();
    ProgressDialog progressDialog;
    TextView header;
    /**
     * 0 while the desktop retry is still available for the current search, 1 once it has been
     * used, and both search listeners reset it to 0.
     */
    int retryState = 0;

    /**
     * Static, so every instance shares it: true from onStart until onStop.
     */
    static boolean visible = false;
    /**
     * Set when results arrive while the dialog is hidden; onResume() shows them and then clears the
     * flag.
     */
    static boolean pendingUpdate = false;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment, so messages from the background task are handled on that thread.
     */
    @SuppressLint({"HandlerLeak"})
    Handler resultHandler = new SearchResultHandler(this);

    /**
     * Swaps the input views for the results list, and it needs the views found in onCreateView, so
     * it must not run before that.
     */
    void showResults() {
        header.setText("GOOD NEWS !");
        pasteButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        inputGroup.setVisibility(View.GONE);
        resultGroup.setVisibility(View.VISIBLE);
        resultRecycler.setHasFixedSize(true);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The adapter reads videoLinks at this moment, so a later assignment to that field needs
        // another call to show.
        resultRecycler.setAdapter(new VideoResultAdapter(this.getActivity(), videoLinks));
        VideoResultAdapter videoResultAdapter = new VideoResultAdapter(this.getActivity(), videoLinks);
        videoResultAdapter.notifyDataSetChanged();
    }

    @Override
    @androidx.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp4searcher_dialog, container, false);
        urlInput = (EditText) view.findViewById(R.id.editurltagret);
        pasteButton = (Button) view.findViewById(R.id.btnpast);
        cancelButton = (Button) view.findViewById(R.id.btncancel);
        searchButton = (Button) view.findViewById(R.id.btnsearch);
        inputGroup = (LinearLayout) view.findViewById(R.id.groupurltarget);
        resultGroup = (LinearLayout) view.findViewById(R.id.grouprecyler);
        // The user cannot cancel it, so it stays up until the handler dismisses it after a final
        // result, including while the retry runs.
        progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setCancelable(false);
        header = (TextView) view.findViewById(R.id.header);
        resultRecycler = (RecyclerView) view.findViewById(R.id.my_recycler_Searcher);
        // Ad pacing: if adInterval were 3, openings at counts 0, 1 and 2 only increment, and at 3
        // a loaded ad is shown and the count goes back to 0. An ad that is not loaded yet starts
        // loading while the count stays at 3, so the next opening tries again.
        if (AdCounter.clickCount == AdCounter.adInterval) {
            if (MainActivity.interstitialAd.isAdLoaded()) {
                AdCounter.clickCount = 0;
                MainActivity.interstitialAd.show();
            } else {
                MainActivity.interstitialAd.loadAd();
            }
        } else {
            AdCounter.clickCount++;
        }
        // The keyboard action and the search button run the same search steps.
        this.urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
        this.pasteButton.setOnClickListener(new PasteClickListener(this));
        this.cancelButton.setOnClickListener(new DismissClickListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));
        Bundle args = this.getArguments();
        // A "try" list in the arguments is shown at once, with no fetch.
        if (args != null && args.containsKey("try")) {
            this.videoLinks = args.getStringArrayList("try");
            this.showResults();
        }
        return view;
    }

    /**
     * Expects three arguments, in order: URL, HTTP method and User-Agent value, and it reports its
     * result only through resultHandler.
     */
    class PageFetchTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            StringBuilder html = new StringBuilder("");
            URL url = null;
            try {
                url = new URL(strings[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The method is upper-cased, so "get" becomes "GET".
                connection.setRequestMethod(strings[1].toUpperCase());
                // Both timeouts are 15000 ms, that is 15 seconds.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestProperty("User-Agent", strings[2]);
                connection.setUseCaches(false);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // readLine drops line endings, so each line gets "\n" back.
                        html.append(line + "\n");
                    }
                    reader.close();
                } catch (Exception e) {
                    // On a read failure the final send below sends an empty result.
                    html.setLength(0);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e2) {
                // A bad URL or a failure to open the connection lands here with html still empty,
                // and the message below is still sent.
                e2.printStackTrace();
            }
            // Always sent once, so the handler also receives the empty html after an error.
            resultHandler.obtainMessage(0, html.toString()).sendToTarget();
            return "";
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Records the source URL, rewrites Vimeo links, then starts a new PageFetchTask on each call,
     * because a task instance can execute only once.
     */
    public void fetchPage(String urlStr, String method, String userAgent) {
        this.sourceUrl = urlStr;
        // Vimeo pages are loaded through the embeddable player URL
        if (urlStr.contains("vimeo.com")) {
            // The pattern matches the characters after the last slash, and any query part is then
            // cut at "?", so "123?h=9" becomes "123".
            String vid = MediaUtils.matchGroup(urlStr, "(((?!/).)+)$");
            if (vid.contains("?")) {
                vid = vid.split("\\?")[0];
            }
            urlStr = "https://player.vimeo.com/video/" + vid + "?title=0&byline=0&portrait=0";
        }
        new PageFetchTask().execute(new String[]{urlStr, method, userAgent});
    }
    @Override
    public void onResume() {
        super.onResume();
        // onStart has already set visible by the time this runs, and pendingUpdate is cleared
        // first so the deferred results are shown once.
        if (visible && pendingUpdate) {
            pendingUpdate = false;
            showResults();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // getDialog() returns null when the fragment is not shown as a dialog, and the layout step
        // is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog != null) {
            try {
                // Full width, with height fitted to the content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception ex) {
            }
        }
        // Results handled from now on are shown directly instead of deferred.
        visible = true;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // A window feature must be requested before the dialog's content is set, which is why
            // this request is made here.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Results arriving after this are deferred through pendingUpdate.
        visible = false;
    }
}
