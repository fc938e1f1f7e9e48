/*
 * Activity that lists downloaded media from the chosen save folder and lets the user filter, move
 * and relocate the files. onCreate requests write-storage permission, and the result handler
 * posts, 500 ms later, an AdapterNotifier when the permission is denied or an ActivityRestarter
 * when it is granted. reloadFiles clears fileList, and loadFiles refills it from
 * resolveSaveDirectory, sorts it and installs a new FileListAdapter. onActivityResult handles
 * moving pendingMoveSource into a chosen folder, and also saving a newly chosen save folder to
 * preferences.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.alletec.downloadall.config.AdCounter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.media.MediaUtils;
import app.media.PermissionRequester;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;

public class recyclerview extends androidx.appcompat.app.AppCompatActivity implements PermissionHelper.RefreshListener, SearchView.OnQueryTextListener {
    /**
     * Preferences named by pref_appname, holding the save folder under the pref_dir key; set in
     * onCreate, which must happen before resolveSaveDirectory runs.
     */
    SharedPreferences prefs;
    Button chooseDirButton ;
    private RecyclerView fileRecycler ;
    PermissionRequester permissionRequest ;
    /**
     * Full list from the last reload; the search filter reads it, while the visible adapter may
     * hold a filtered subset.
     */
    public ArrayList<DownloadItem> fileList = new ArrayList<>();
    public String folderName = "";

    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    final int storagePermissionCode = 123;

    /**
     * Request code given to the directory chooser; a result under it saves the chosen folder as
     * the save directory.
     */
    final int dirChooserRequestCode = 8729;
    /**
     * Path of the file waiting to be moved, shared by all instances because it is static; an empty
     * string means no move is pending.
     */
    public static String pendingMoveSource = "";
    /**
     * Request code whose result moves pendingMoveSource into the folder returned in
     * "selected_dir".
     */
    static int MOVE_FILE_REQUEST = 234;

    public recyclerview() {
    }

    /**
     * Appends every matching file in the save folder to files, sorts them with
     * ReverseNameComparator and shows them through a new adapter on recycler. It does not clear
     * files first, so callers clear it as reloadFiles does. When listFiles returns null, as for a
     * missing or unreadable folder, the recycler keeps its old adapter.
     */
    void loadFiles(ArrayList<DownloadItem> files, RecyclerView recycler) {
        File[] listFile = new File(resolveSaveDirectory()).listFiles();
        if (listFile != null) {
            for (File file : listFile) {
                // By operator precedence the directory check applies to the video test alone; an
                // entry passing the audio, image or PDF test is added whatever its kind.
                if ((!file.isDirectory() && MediaUtils.isVideoFile(file.getAbsolutePath())) || MediaUtils.isAudioFile(file.getAbsolutePath()) || MediaUtils.isImageFile(file.getAbsolutePath()) || MediaUtils.isPdfFile(file.getAbsolutePath())) {
                    files.add(new DownloadItem(file.getAbsolutePath(), file.getName(), file.lastModified()));
                }
            }
            Collections.sort(files, new ReverseNameComparator(this));
            FileListAdapter myadapter = new FileListAdapter(this, files);
            recycler.setAdapter(myadapter);
            myadapter.notifyDataSetChanged();
        }
    }


    @Override
    public void refreshFiles() {
        reloadFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.kinda.alert.KAlertDialog myAlertDialog;
        if (requestCode == MOVE_FILE_REQUEST) {
            // The move stops with the failure dialog when no source is pending or the chooser
            // returned no Intent.
            if (pendingMoveSource.isEmpty() || data == null) {
                myAlertDialog = new com.kinda.alert.KAlertDialog(getApplicationContext(), 1);
                myAlertDialog.setTitleText("Sorry !").setContentText("Sorry we can't move file. try Other file!.").show();
                return;
            }
            File from = new File(pendingMoveSource);
            File to = new File(data.getStringExtra("selected_dir"));
            try {
                // An IOException here skips the reload and the media scans and shows the failure
                // dialog instead.
                MediaUtils.copyFile(from, to, true);
                reloadFiles();
                myAlertDialog = new com.kinda.alert.KAlertDialog(getApplicationContext(), 2);
                myAlertDialog.setTitleText("Good Job !").setContentText("Moved Successfully .").show();
                // The media scans run on both the source and target paths, after the list is
                // reloaded and success is shown.
                MediaUtils.scanMediaFile2(from, this);
                MediaUtils.scanMediaFile(to, this);
            } catch (IOException e) {
                myAlertDialog = new com.kinda.alert.KAlertDialog(getApplicationContext(), 1);
                myAlertDialog.setTitleText("Sorry !").setContentText("Sorry we can't move file. try Other file!.").show();
            }
        } else if (requestCode == dirChooserRequestCode && data != null) {
            // The chosen folder is stored under pref_dir, shown on the button and used at once by
            // reloadFiles, because resolveSaveDirectory reads that preference.
            String path = data.getStringExtra("selected_dir");
            SharedPreferences.Editor edit = getSharedPreferences(getResources().getString(R.string.pref_appname), 0).edit();
            edit.putString(getResources().getString(R.string.pref_dir), path);
            edit.apply();
            this.chooseDirButton.setText(data.getStringExtra("selected_dir"));
            reloadFiles();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_files));
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            e.getStackTrace();
        }

        this.chooseDirButton = (Button) findViewById(R.id.btndir);
        this.chooseDirButton.setOnClickListener(new ReloadPermissionClickListener(this));
        this.prefs = getSharedPreferences(getResources().getString(R.string.pref_appname), 0);
        this.folderName = getResources().getString(R.string.foldername);
        this.fileRecycler = (RecyclerView) findViewById(R.id.my_recycler_view);
        this.fileRecycler.setHasFixedSize(true);
        this.fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The first listing is left to the permission flow: the requester carries
        // RefreshLabelTask, and onRequestPermissionsResult handles the system's answer.
        this.permissionRequest = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new RefreshLabelTask(this), this.storagePermissionCode);
        this.permissionRequest.requestPermissions(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recycler, menu);
        ((SearchView) androidx.core.view.MenuItemCompat.getActionView(menu.findItem(R.id.action_search))).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Keeps files whose names contain the query regardless of case, e.g. "CLIP" matches
     * "my_clip.mp4", and an empty query keeps every file. Each change installs a new adapter over
     * the matches while fileList stays complete.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        ArrayList<DownloadItem> newList = new ArrayList<>();
        for (int i = 0; i < this.fileList.size(); i++) {
            if (this.fileList.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                newList.add(this.fileList.get(i));
            }
        }
        FileListAdapter adapter = new FileListAdapter(this, newList);
        this.fileRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing to the filtering already done while typing; false leaves the
        // SearchView to its default handling.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionCode) {
            Handler handler;
            Runnable runnable;
            // An empty result, as when the request is cancelled, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                handler = new Handler();
                runnable = new AdapterNotifier(this);
            } else {
                handler = new Handler();
                runnable = new ActivityRestarter(this);
            }
            // Both outcomes wait 500 ms on a Handler for the current thread's looper before
            // running.
            handler.postDelayed(runnable, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens the directory chooser, which suggests a new folder named after foldername that the
     * user may rename and which also allows read-only directories; the answer arrives in
     * onActivityResult under dirChooserRequestCode.
     */
    void openDirChooser() {
        Intent chooserIntent = new Intent(this, DirectoryChooserActivity.class);
        chooserIntent.putExtra("config", net.rdrei.android.dirchooser.DirectoryChooserConfig.builder().newDirectoryName(getResources().getString(R.string.foldername)).allowReadOnlyDirectory(true).allowNewDirectoryNameModification(true).build());
        startActivityForResult(chooserIntent, this.dirChooserRequestCode);
    }

    /**
     * The clear is needed because loadFiles only appends.
     */
    public void reloadFiles() {
        this.fileList.clear();
        loadFiles(this.fileList, this.fileRecycler);
    }

    /**
     * Returns the save folder, creating it if missing, records it in AdCounter.downloadFolderPath
     * and shows it in a toast on every call. While pref_dir holds the "DEFAULT" sentinel, the
     * folder is foldername under external storage. That path is then saved to pref_dir, so later
     * calls take the first branch.
     */
    String resolveSaveDirectory() {
        String chosenDir;
        if (!this.prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT").equals("DEFAULT")) {
            chosenDir = this.prefs.getString(getResources().getString(R.string.pref_dir), "DEFAULT");
            File folder = new File(chosenDir);
            if (!folder.exists()) {
                // mkdir creates only the last path segment, and its result is not checked.
                folder.mkdir();
            }
            AdCounter.downloadFolderPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.foldername) + "/";
        } else {
            chosenDir = Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.foldername);
            File externalStorage = new File(chosenDir);
            if (!externalStorage.exists()) {
                externalStorage.mkdir();
            }
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(getResources().getString(R.string.pref_dir), chosenDir);
            editor.apply();
        }
        AdCounter.downloadFolderPath = chosenDir;
        Toast.makeText(this, chosenDir, Toast.LENGTH_SHORT).show();
        return chosenDir;
    }
}
