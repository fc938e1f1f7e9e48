/*
 * Dialog that shows up to four image rows, three video rows and three HLS rows, built from the
 * lists passed in its arguments. Each row has an editable name and its own buttons. Image and
 * video downloads go through startDownload, which builds the target path from getSaveDirectory and
 * hands it to the system download queue. Each HLS row has its own DownloadTask, its own output
 * path and its own progress and result views. Every button gets a listener object built with this
 * fragment, and permission results come back through onRequestPermissionsResult to
 * permissionHelper.
 */
package com.alletec.downloadall;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.media.FileDownloader;
import app.media.FileNameUtil;
import app.media.MediaUtils;
import app.media.PermissionRequester;

/**
 * Dialog listing the image, video and m3u8 links found on a page ("imagelist", "videolist", "m3u8list"
 * arguments, "desc" shown in copyText). Image and video rows are enqueued with DownloadManager; m3u8
 * rows are downloaded segment by segment into one .mp4 by DownloadTask.
 */
public class NewDownloadDialog extends DialogFragment {
    /**
     * onRequestPermissionsResult calls this, so it must be set before a result with request code
     * 123 arrives.
     */
    PermissionRequester permissionHelper;
    /**
     * Only the first four images and the first three videos and m3u8 links get a row; later
     * entries are never shown.
     */
    ArrayList<String> imageList, videoList, m3u8List;
    /**
     * These fields hold the names the user types; startDownload reads one of them for the file
     * name.
     */
    EditText imageEdit1, imageEdit2, imageEdit3, imageEdit4, videoEdit1, videoEdit2, videoEdit3;
    LinearLayout imageLayout1, imageLayout2, imageLayout3, imageLayout4, videoLayout1, videoLayout2, videoLayout3;
    LinearLayout m3u8Layout1, m3u8Layout2, m3u8Layout3, m3u8ButtonLayout1, m3u8ButtonLayout2, m3u8ButtonLayout3;
    LinearLayout progressLayout1, progressLayout2, progressLayout3, finalLayout1, finalLayout2, finalLayout3;
    ProgressBar progressBar1, progressBar2, progressBar3;
    TextView progressText1, progressText2, progressText3, copyText;
    /**
     * One task per HLS slot, so the three rows can download and be cancelled independently.
     */
    AsyncTask<String, Integer, Boolean> task1, task2, task3;
    // Output paths of the m3u8 slots 1/2/3.
    String m3u8Path1, m3u8Path2, m3u8Path3;
    boolean cancelled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_download_dialog, container, false);
        // All three lists must be in the arguments, because size() is called on each of them
        // below.
        imageList = getArguments().getStringArrayList("imagelist");
        videoList = getArguments().getStringArrayList("videolist");
        m3u8List = getArguments().getStringArrayList("m3u8list");
        copyText = view.findViewById(R.id.copyText);
        copyText.setText(getArguments().getString("desc"));

        imageEdit1 = view.findViewById(R.id.imageEdit1);
        imageEdit2 = view.findViewById(R.id.imageEdit2);
        imageEdit3 = view.findViewById(R.id.imageEdit3);
        imageEdit4 = view.findViewById(R.id.imageEdit4);
        videoEdit1 = view.findViewById(R.id.videoEdit1);
        videoEdit2 = view.findViewById(R.id.videoEdit2);
        videoEdit3 = view.findViewById(R.id.videoEdit3);
        imageLayout1 = view.findViewById(R.id.imageLayout1);
        imageLayout2 = view.findViewById(R.id.imageLayout2);
        imageLayout3 = view.findViewById(R.id.imageLayout3);
        imageLayout4 = view.findViewById(R.id.imageLayout4);
        videoLayout1 = view.findViewById(R.id.videoLayout1);
        videoLayout2 = view.findViewById(R.id.videoLayout2);
        videoLayout3 = view.findViewById(R.id.videoLayout3);
        m3u8Layout1 = view.findViewById(R.id.m3u8Layout1);
        m3u8Layout2 = view.findViewById(R.id.m3u8Layout2);
        m3u8Layout3 = view.findViewById(R.id.m3u8Layout3);
        m3u8ButtonLayout1 = view.findViewById(R.id.m3u8ButtonLayout1);
        m3u8ButtonLayout2 = view.findViewById(R.id.m3u8ButtonLayout2);
        m3u8ButtonLayout3 = view.findViewById(R.id.m3u8ButtonLayout3);
        progressLayout1 = view.findViewById(R.id.progressLayout1);
        progressLayout2 = view.findViewById(R.id.progressLayout2);
        progressLayout3 = view.findViewById(R.id.progressLayout3);
        finalLayout1 = view.findViewById(R.id.finalLayout1);
        finalLayout2 = view.findViewById(R.id.finalLayout2);
        finalLayout3 = view.findViewById(R.id.finalLayout3);
        progressBar1 = view.findViewById(R.id.progressBar1);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);
        progressText1 = view.findViewById(R.id.progressText1);
        progressText2 = view.findViewById(R.id.progressText2);
        progressText3 = view.findViewById(R.id.progressText3);

        // A row stays hidden when its list has no entry at the row's index.
        LinearLayout[] imageRows = {imageLayout1, imageLayout2, imageLayout3, imageLayout4};
        LinearLayout[] videoRows = {videoLayout1, videoLayout2, videoLayout3};
        LinearLayout[] m3u8Rows = {m3u8Layout1, m3u8Layout2, m3u8Layout3};
        // Both bounds matter: with six images only rows 1 to 4 are shown, and with an empty m3u8
        // list no m3u8 row is shown.
        for (int i = 0; i < imageList.size() && i < 4; i++) imageRows[i].setVisibility(View.VISIBLE);
        for (int i = 0; i < videoList.size() && i < 3; i++) videoRows[i].setVisibility(View.VISIBLE);
        for (int i = 0; i < m3u8List.size() && i < 3; i++) m3u8Rows[i].setVisibility(View.VISIBLE);

        // Each row and button gets its own listener object built with this fragment.
        imageLayout1.setOnClickListener(new NoOpClickListenerA(this));
        imageLayout2.setOnClickListener(new NoOpClickListenerB(this));
        imageLayout3.setOnClickListener(new NoOpClickListenerC(this));
        imageLayout4.setOnClickListener(new NoOpClickListenerD(this));
        view.findViewById(R.id.imageDownload1).setOnClickListener(new StoragePermissionClickListener(this));
        view.findViewById(R.id.imageDownload2).setOnClickListener(new DownloadPermissionClickListener(this));
        view.findViewById(R.id.imageDownload3).setOnClickListener(new StoragePermissionListener(this));
        view.findViewById(R.id.imageDownload4).setOnClickListener(new DownloadPermissionListener(this));
        view.findViewById(R.id.videoDownload1).setOnClickListener(new DownloadPathPermissionListener(this));
        view.findViewById(R.id.videoDownload2).setOnClickListener(new PermissionDownloadClickListener(this));
        view.findViewById(R.id.videoDownload3).setOnClickListener(new FirstDownloadPermissionListener(this));
        view.findViewById(R.id.videoPlay1).setOnClickListener(new FirstVideoPermissionClickListener(this));
        view.findViewById(R.id.videoPlay2).setOnClickListener(new SecondVideoPermissionClickListener(this));
        view.findViewById(R.id.videoPlay3).setOnClickListener(new ThirdVideoPermissionClickListener(this));
        view.findViewById(R.id.m3u8Start1).setOnClickListener(new FirstDownloadPermissionClickListener(this));
        view.findViewById(R.id.m3u8Start2).setOnClickListener(new WriteStorageClickListener(this));
        view.findViewById(R.id.m3u8Start3).setOnClickListener(new StartDownloadClickListener2(this));
        view.findViewById(R.id.m3u8Cancel1).setOnClickListener(new CancelFirstDownloadClickListener(this));
        view.findViewById(R.id.m3u8Cancel2).setOnClickListener(new CancelSecondDownloadClickListener(this));
        view.findViewById(R.id.m3u8Cancel3).setOnClickListener(new CancelDownloadClickListener(this));
        view.findViewById(R.id.m3u8Open1).setOnClickListener(new FirstFileActionClickListener(this));
        view.findViewById(R.id.m3u8Open2).setOnClickListener(new SecondFileActionClickListener(this));
        view.findViewById(R.id.m3u8Open3).setOnClickListener(new ThirdFileActionClickListener(this));
        view.findViewById(R.id.m3u8Share1).setOnClickListener(new FirstFileSecondActionClickListener(this));
        view.findViewById(R.id.m3u8Share2).setOnClickListener(new SecondFileSecondActionClickListener(this));
        view.findViewById(R.id.m3u8Share3).setOnClickListener(new ThirdFileSecondActionClickListener(this));
        view.findViewById(R.id.m3u8Delete1).setOnClickListener(new DeleteFirstFileClickListener(this));
        view.findViewById(R.id.m3u8Delete2).setOnClickListener(new DeleteSecondFileClickListener(this));
        view.findViewById(R.id.m3u8Delete3).setOnClickListener(new DeleteThirdFileClickListener(this));
        // The close and copy buttons are wired last, after every row listener.
        view.findViewById(R.id.btnClose).setOnClickListener(new CancelTasksListener(this));
        view.findViewById(R.id.btnCopy).setOnClickListener(new ClipboardCopyListener(this));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is routed to permissionHelper; any other code gets only the super
        // call.
        if (requestCode == 123) {
            // An empty result array, which is what an interrupted request returns, counts as a
            // denial. Only the first permission's result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.onPermissionGranted(getActivity());
            } else {
                permissionHelper.onPermissionDenied(getActivity());
            }
        }
    }

    /**
     * Same folder rule as DownloaderFragment.resolveSaveDir: the stored folder, else the app folder
     * on external storage, which is then created and stored.
     */
    String getSaveDirectory() {
        // "DEFAULT" is the marker for no folder chosen yet, and it is the value returned when the
        // key is absent.
        SharedPreferences prefs = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE);
        String saveDir = prefs.getString(getString(R.string.pref_dir), "DEFAULT");
        if (saveDir.equals("DEFAULT")) {
            saveDir = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.foldername);
            // The folder is stored once it is built, so later calls return it directly and skip
            // mkdirs.
            new File(saveDir).mkdirs();
            prefs.edit().putString(getString(R.string.pref_dir), saveDir).apply();
        }
        return saveDir;
    }

    /**
     * Enqueues url with DownloadManager into the save folder under the typed name (a generated one
     * when empty) plus the URL's extension, adds the id to the queue lists and hides the row.
     */
    void startDownload(String url, EditText name, LinearLayout row) {
        String fileName = name.getText().toString().isEmpty() ? MediaUtils.generateFileName() : name.getText().toString();
        // Notifications stay on unless the setting has been stored as false.
        boolean notify = getActivity().getSharedPreferences(getString(R.string.pref_appname), Context.MODE_PRIVATE)
                .getBoolean(getString(R.string.pref_notificationdownloader), true);
        Long id = FileDownloader.enqueueDownload(getActivity(), url,
                getSaveDirectory() + File.separator + fileName + FileNameUtil.extensionFromUrl(url), notify);
        // The returned id is recorded in both MainActivity lists.
        MainActivity.downloadIds.add(id);
        MainActivity.activeDownloads.add(id);
        // The row is hidden once its download is queued, so its button can't be tapped again.
        row.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "Download started ...", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the HLS playlist at params[0] (request method params[1]; for a master playlist its first
     * variant), appends every segment to the file at path, publishes the percent and, on success,
     * swaps progressLayout for finalLayout. cancel(true) stops it between and inside segments.
     */
    class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * The views belong to one HLS slot, and path is that slot's output file.
         */
        LinearLayout progressLayout, finalLayout;
        String path;
        ProgressBar progressBar;
        TextView progressText;

        DownloadTask(LinearLayout progressLayout, LinearLayout finalLayout, String path, ProgressBar progressBar, TextView progressText) {
            this.progressLayout = progressLayout;
            this.finalLayout = finalLayout;
            this.path = path;
            this.progressBar = progressBar;
            this.progressText = progressText;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // params[0] is the playlist address and params[1] is the request method used for
                // the playlist fetches.
                URL url = new URL(params[0]);
                ArrayList<String> lines = FileNameUtil.parsePlaylist(fetch(url, params[1]));
                if (!lines.isEmpty() && lines.get(0).contains(".m3u8")) {
                    url = new URL(url, lines.get(0));
                    lines = FileNameUtil.parsePlaylist(fetch(url, params[1]));
                }
                // One stream for the whole file: a cancel that deletes the file cannot have it recreated.
                try (OutputStream out = new FileOutputStream(path)) {
                    // The cancel check runs before each segment, so a cancel stops the loop at the
                    // next segment boundary.
                    for (int i = 0; i < lines.size() && !isCancelled(); i++) {
                        // Segments are always fetched with GET, whatever method the playlist used.
                        copy(new URL(url, lines.get(i)), "GET", out);
                        // Integer percent after each segment: three segments give 33, 66 and 100.
                        publishProgress((i + 1) * 100 / lines.size());
                    }
                }
                // An empty playlist reports failure. A cancelled task also returns false, but
                // AsyncTask then calls onCancelled instead of onPostExecute.
                return !lines.isEmpty() && !isCancelled();
            } catch (IOException e) {
                // Any IOException, from a bad URL to an HTTP error status thrown by
                // getInputStream, fails the whole download, even when earlier segments were
                // already written.
                return false;
            }
        }

        /**
         * The whole playlist is held in memory and decoded as UTF-8 before it is parsed.
         */
        String fetch(URL url, String method) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(url, method, body);
            return body.toString("UTF-8");
        }

        /**
         * Each call opens its own connection, so every segment is a separate request.
         */
        void copy(URL url, String method, OutputStream out) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(method.toUpperCase());
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while (!isCancelled() && (n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } finally {
                conn.disconnect();
            }
        }

        /**
         * AsyncTask runs this on the main thread, so the views can be changed here.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            progressBar.setProgress(values[0]);
            progressText.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Success swaps the slot's progress views for its result views.
            if (success) {
                progressLayout.setVisibility(View.GONE);
                finalLayout.setVisibility(View.VISIBLE);
            } else {
                // Failure deletes the partly written file. The toast is shown only while the
                // dialog is still attached, because getActivity can be null after it closes.
                new File(path).delete();
                if (isAdded()) Toast.makeText(getActivity(), "Download failed!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
