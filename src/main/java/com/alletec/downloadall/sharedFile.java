package com.alletec.downloadall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives text shared from another app (ACTION_SEND text/plain), keeps it in sharedLink and opens
 * MainActivity, which loads the first URL of it in the browser when it resumes.
 */
public class sharedFile extends Activity {
    public static String sharedLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            sharedLink = text;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
