/*
 * A preference screen that loads R.xml.preference and requests write-storage permission each time
 * it is created. It also wires the two notification switches and the path, rate, share and
 * more-apps entries to their listener classes. Settings are kept in the SharedPreferences file
 * named by R.string.pref_appname, which onCreatePreferences, the directory-chooser result and
 * getDownloadDirectory all use. The path entry opens a directory chooser, and its result is saved
 * under pref_dir and shown as the entry's summary. A permission result with code 1920 either
 * relaunches the activity's intent or shows a toast.
 */
package com.alletec.downloadall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import java.io.File;

import app.media.PermissionRequester;
import net.rdrei.android.dirchooser.DirectoryChooserActivity;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {
    Preference pathPreference;
    Preference moreAppsPreference;
    Preference rateUsPreference;
    Preference shareAppPreference;
    /**
     * onActivityResult matches chooser results by this code.
     */
    int directoryRequestCode = 198;
    String folderName;
    /**
     * Assigned in onCreatePreferences, so getDownloadDirectory must not be called before then.
     */
    SharedPreferences preferences;
    /**
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    final int storagePermissionRequestCode = 1920;
    private String pendingDirectory;
    PermissionRequester permissionHelper;

    /**
     * Starts the directory chooser with a config that allows read-only directories and an editable
     * new-folder name, which defaults to R.string.foldername. The result comes back to
     * onActivityResult under directoryRequestCode.
     */
    void openDirectoryChooser() {
        Intent chooserIntent = new Intent(getActivity(), DirectoryChooserActivity.class);

        final net.rdrei.android.dirchooser.DirectoryChooserConfig config = net.rdrei.android.dirchooser.DirectoryChooserConfig
                .builder()
                .newDirectoryName(getResources().getString(R.string.foldername))
                .allowReadOnlyDirectory(true)
                .allowNewDirectoryNameModification(true)
                .build();

        chooserIntent.putExtra("config", config);
        startActivityForResult(chooserIntent, directoryRequestCode);
    }

    /**
     * Returns the saved pref_dir and creates it if it is missing. If nothing is saved, the
     * "DEFAULT" fallback leads to the second branch, which builds external storage + separator +
     * folderName, creates it and saves it so later calls take the first branch. mkdir creates only
     * the last path component, and the path is returned whether or not that succeeds.
     */
    String getDownloadDirectory() {
        if (!preferences.getString(
                getResources().getString(R.string.pref_dir),
                "DEFAULT").equals("DEFAULT")) {

            String downloadPath = preferences.getString(
                    getResources().getString(R.string.pref_dir),
                    "DEFAULT");


            if (!new File(downloadPath).exists())
                new File(downloadPath).mkdir();
            return downloadPath;

        } else {
            String downloadPath = Environment.getExternalStorageDirectory() +
                    File.separator + folderName;

            //Make sure the directory is created

            if (!new File(downloadPath).exists())
                new File(downloadPath).mkdir();

            // If saving fails, the computed path is still returned, just not stored.
            try {
                SharedPreferences.Editor prefsEdit = preferences.edit();

                prefsEdit.putString(getResources().getString(R.string.pref_dir), downloadPath);

                prefsEdit.apply();
            } catch (Exception e) {
                e.getStackTrace();
            }

            return downloadPath;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a selected-directory result is saved. Cancelling or any other result code leaves
        // pref_dir and the summary unchanged.
        if (requestCode == directoryRequestCode) {
            if (resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED) {

                SharedPreferences.Editor prefsEdit = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname),
                        Context.MODE_PRIVATE).edit();

                // This writes to the same file as the preferences field, so getDownloadDirectory
                // returns the chosen folder next time.
                prefsEdit.putString(getResources().getString(R.string.pref_dir), data.getStringExtra("selected_dir"));

                prefsEdit.apply();

                pathPreference.setSummary(data.getStringExtra("selected_dir"));

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @androidx.annotation.NonNull String permissions[], @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            // An empty grantResults array, which Android gives when the request is interrupted,
            // counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Relaunching the activity's own intent rebuilds the screen after permission is
                // granted.
                getActivity().startActivity(getActivity().getIntent());
            } else {
                Toast.makeText(getActivity(),
                        "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                        Toast.LENGTH_LONG).show();


            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        addPreferencesFromResource(R.xml.preference);

        //Find preference by key

        rateUsPreference = findPreference("rateus");
        shareAppPreference = findPreference("sharethisapp");
        moreAppsPreference = findPreference("moreapp");
        pathPreference = findPreference("path");

        // This must be set before the switches below read their state and before
        // getDownloadDirectory is used.
        preferences = getActivity().getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        folderName = getResources().getString(R.string.foldername);


        // SettingsPermissionCallback is the callback given to the requester, and the request goes
        // out on every creation.
        SettingsPermissionCallback settingsPermissionCallback = new SettingsPermissionCallback(this);
        permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, settingsPermissionCallback, storagePermissionRequestCode);
        permissionHelper.requestPermissions(getActivity());

        // Both switches show their stored value, or true when the key is absent. After
        // IntroductionMain's first run, pref_notification is false and pref_notificationdownloader
        // is true.
        SwitchPreferenceCompat notificationPreference = (SwitchPreferenceCompat) this.findPreference(getResources().getString(R.string.pref_notification));

        //Load the state of the switch


        notificationPreference.setChecked(preferences.getBoolean(getString(R.string.pref_notification), true));


        // Each listener gets this fragment so it can reach preferences and the activity.
        notificationPreference.setOnPreferenceChangeListener(new NotificationPreferenceListener(this));

        SwitchPreferenceCompat notificationDownloaderPreference = (SwitchPreferenceCompat) this.findPreference(getResources().getString(R.string.pref_notificationdownloader));

        //Load the state of the switch

        notificationDownloaderPreference.setChecked(preferences.getBoolean(getString(R.string.pref_notificationdownloader), true));


        notificationDownloaderPreference.setOnPreferenceChangeListener(new NotificationDownloaderPreferenceListener(this));

        pathPreference.setOnPreferenceClickListener(new PathPreferenceListener(this));

        //rate us listener..

        rateUsPreference.setOnPreferenceClickListener(new RateUsPreferenceListener(this));

        //share this listener

        shareAppPreference.setOnPreferenceClickListener(new ShareAppListener(this));

        //more apps listener

        moreAppsPreference.setOnPreferenceClickListener(new MoreAppsPreferenceListener(this));

    }


}
