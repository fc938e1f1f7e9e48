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

public class SettingsFragment extends androidx.preference.D {
    Preference pathPreference;
    Preference moreAppsPreference;
    Preference rateUsPreference;
    Preference shareAppPreference;
    int directoryRequestCode = 198;
    String folderName;
    SharedPreferences preferences;
    final int storagePermissionRequestCode = 1920;
    private String pendingDirectory;
    PermissionRequester permissionHelper;

    void openDirectoryChooser() {
        Intent chooserIntent = new Intent(i(), DirectoryChooserActivity.class);

        final net.rdrei.android.dirchooser.d_2 config = net.rdrei.android.dirchooser.d_2
                .c()
                .b(E().getString(R.string.foldername))
                .b(true)
                .a(true)
                .a();

        chooserIntent.putExtra("config", config);
        startActivityForResult(chooserIntent, directoryRequestCode);
    }

    String getDownloadDirectory() {
        if (!preferences.getString(
                E().getString(R.string.pref_dir),
                "DEFAULT").equals("DEFAULT")) {

            String downloadPath = preferences.getString(
                    E().getString(R.string.pref_dir),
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

            try {
                SharedPreferences.Editor prefsEdit = preferences.edit();

                prefsEdit.putString(E().getString(R.string.pref_dir), downloadPath);

                prefsEdit.apply();
            } catch (Exception e) {
                e.getStackTrace();
            }

            return downloadPath;
        }

    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        if (requestCode == directoryRequestCode) {
            if (resultCode == 1) {

                SharedPreferences.Editor prefsEdit = i().getSharedPreferences(E().getString(R.string.pref_appname),
                        Context.MODE_PRIVATE).edit();

                prefsEdit.putString(E().getString(R.string.pref_dir), data.getStringExtra("selected_dir"));

                prefsEdit.apply();

                pathPreference.a(data.getStringExtra("selected_dir"));

            }
        }
    }

    @Override
    public void a(int requestCode,
                                           @androidx.annotation.H String permissions[], @androidx.annotation.H int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                i().startActivity(i().getIntent());
            } else {
                Toast.makeText(i(),
                        "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                        Toast.LENGTH_LONG).show();


            }
        }
    }

    @Override
    public void a(Bundle savedInstanceState, String rootKey) {

        e(R.xml.preference);

        //Find preference by key

        rateUsPreference = a("rateus");
        shareAppPreference = a("sharethisapp");
        moreAppsPreference = a("moreapp");
        pathPreference = a("path");

        preferences = i().getSharedPreferences(E().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        folderName = E().getString(R.string.foldername);


        SettingsPermissionCallback settingsPermissionCallback = new SettingsPermissionCallback(this);
        permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, settingsPermissionCallback, storagePermissionRequestCode);
        permissionHelper.requestPermissions(i());

        SwitchPreferenceCompat notificationPreference = (SwitchPreferenceCompat) this.a(E().getString(R.string.pref_notification));

        //Load the state of the switch


        notificationPreference.l(preferences.getBoolean(a(R.string.pref_notification), true));


        notificationPreference.a(new NotificationPreferenceListener(this));

        SwitchPreferenceCompat notificationDownloaderPreference = (SwitchPreferenceCompat) this.a(E().getString(R.string.pref_notificationdownloader));

        //Load the state of the switch

        notificationDownloaderPreference.l(preferences.getBoolean(a(R.string.pref_notificationdownloader), true));


        notificationDownloaderPreference.a(new NotificationDownloaderPreferenceListener(this));

        pathPreference.a(new PathPreferenceListener(this));

        //rate us listener..

        rateUsPreference.a(new RateUsPreferenceListener(this));

        //share this listener

        shareAppPreference.a(new ShareAppListener(this));

        //more apps listener

        moreAppsPreference.a(new MoreAppsPreferenceListener(this));

    }


}
