/*
 * Full-screen splash screen that, on creation, reads the root of the Firebase Realtime Database
 * once through a ConfigListener holding this activity.
 */
package com.alletec.downloadall;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.AbstractQueue;

public class SplashScreenActivity extends androidx.appcompat.app.AppCompatActivity {

    TextView status;
    private com.google.firebase.database.DatabaseReference databaseReference;
    private com.google.firebase.database.FirebaseDatabase database;
    boolean isConfigLoaded = false;
    private AbstractQueue<String> keysList;
    int keyIndex;
    int appLaunchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        database = com.google.firebase.database.FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        fetchRemoteConfig();
    }

    public void fetchRemoteConfig(){
        // A single-value listener is called once and then removed, so later database changes do
        // not reach it.
        databaseReference.addListenerForSingleValueEvent(new ConfigListener(this));
    }
}
