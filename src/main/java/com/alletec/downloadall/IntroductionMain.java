/*
 * An intro screen. On the first launch it creates the app folder on external storage and saves its
 * path along with the default notification settings. On later launches it closes itself and opens
 * MainActivity. When AdCounter.openedFromHowToUse is set, the first-run check is skipped and the
 * flag is cleared, so the intro shows without redirecting. In every case the login button is wired
 * to LoginButtonClickListener.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;

import com.alletec.downloadall.config.AdCounter;

import java.io.File;

public class IntroductionMain extends androidx.appcompat.app.AppCompatActivity {


    private Button loginButton;
    private Button secondaryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_main);

        if (!AdCounter.openedFromHowToUse) {
            SharedPreferences preferences = getSharedPreferences(getResources().getString(R.string.pref_appname), MODE_PRIVATE);

            // The "isFistTime" key defaults to true, so a fresh install takes the setup branch,
            // and the branch then sets it to false.
            boolean first = preferences.getBoolean("isFistTime", true);

            if (first) {

                String folderNameString = getResources().getString(R.string.foldername);

                SharedPreferences.Editor editor = preferences.edit();

                // Folder setup runs only on API 23 and above, so older devices store no directory
                // here.
                if (
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        String appFolderPath = Environment.getExternalStorageDirectory() + File.separator + folderNameString;


                        // A false result from mkdir is ignored and the path is still saved. An
                        // exception skips saving the path and is swallowed.
                        if (!new File(appFolderPath).exists()) {
                            //create a separate folder for this app
                            new File(appFolderPath).mkdir();
                        }

                        editor.putString(getResources().getString(R.string.pref_dir), appFolderPath);

                    } catch (Exception e) {

                    }
                }


                editor.putBoolean("isFistTime", false);
                // First-run defaults are pref_notification off and pref_notificationdownloader on.
                // SettingsFragment reads both with a fallback of true.
                editor.putBoolean(getResources().getString(R.string.pref_notification), false);
                editor.putBoolean(getResources().getString(R.string.pref_notificationdownloader), true);

                editor.apply();
            } else {
                // finish only marks the activity to close. onCreate keeps running and still wires
                // the login button below.
                this.finish();
                startActivity(new Intent(this, MainActivity.class));
            }


        } else {
            // The flag is reset so the bypass covers this one launch only.
            AdCounter.openedFromHowToUse = false;

        }

        loginButton = (Button) findViewById(R.id.login_button);

        loginButton.setOnClickListener(new LoginButtonClickListener(this));


    }


}
