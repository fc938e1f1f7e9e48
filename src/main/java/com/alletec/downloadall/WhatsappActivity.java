/*
 * Screen that shows the files of the hidden .Statuses media folder on external storage in a grid.
 * onCreate sets up the action bar and a banner ad, then asks for write access through a
 * PermissionRequester. onRequestPermissionsResult, for request code 11, posts
 * WhatsappGrantedRunnable or WhatsappDeniedRunnable after 500 ms. loadStatuses refills the shared
 * statuses list and binds it to the grid with an item click listener. copyFile is a static helper
 * that copies one file's bytes to a destination path.
 */
package com.alletec.downloadall;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.alletec.downloadall.adapter.StatusGridAdapter;
import app.media.PermissionRequester;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class WhatsappActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Must match the code checked in onRequestPermissionsResult for the result to be handled.
     */
    final int permissionRequestCode = 11;
    PermissionRequester permissionRequest;
    /**
     * Reused between loads: loadStatuses clears it before refilling, and the adapter is given this
     * same list.
     */
    ArrayList<File> statuses = new ArrayList<>();
    ArrayAdapter<File> adapter;


    /**
     * Creates any missing parent folders and the destination file, then copies the source through
     * file channels. The destination must have a parent path, and its earlier contents are
     * truncated, because FileOutputStream opens without append.
     */
    public static void copyFile(File sourceFile, File destFile)
            throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // transferFrom copies up to source.size() bytes, starting at offset 0 of the
            // destination.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Lists the folder under the external storage root. listFiles returns null when the folder is
     * missing or unreadable, which leaves the list empty.
     */
    final void loadStatuses() {
        final String urlWhatsapp = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        GridView result = findViewById(R.id.whatsappGridView);
        File file = new File(urlWhatsapp);
        File[] arFiles = file.listFiles();
        statuses.clear();
        if (arFiles != null) {
            for (File f : arFiles) {
                statuses.add(f);
            }
        }
        // With no files, no adapter or click listener is set on the grid.
        if (!statuses.isEmpty()) {
            adapter = new StatusGridAdapter(statuses, this, R.color.colorPrimaryDark);
            result.setAdapter(adapter);
            result.setOnItemClickListener(new StatusItemClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.my_whatsapp_status));
            getSupportActionBar().setHomeButtonEnabled(true);
        }

            // Failures while adding or loading the banner are caught, so the screen still opens
            // without the ad.
            try {
                LinearLayout addSlot = (LinearLayout) findViewById(R.id.unitads);
                AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
                addSlot.addView(adView);
                adView.loadAd();
            }catch (Exception e){
                e.getStackTrace();
            }


        try {
            //open Android's activity to accept grant permission
            WhatsappPermissionCallback callback = new WhatsappPermissionCallback(
                    this
            );

            // Only one permission is requested, so onRequestPermissionsResult checks just the
            // first result.
            permissionRequest = new PermissionRequester(
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                    }, callback, permissionRequestCode);

            permissionRequest.requestPermissions(this);

        }catch (Exception e){
            e.getStackTrace();
        }
        }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_whatsapp, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up button finishes the activity and reports the item handled, and other items go
            // to the default handling.
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Both outcomes run after a 500 ms delay on a Handler bound to the main thread,
                // where permission results arrive.
                new Handler().postDelayed(new WhatsappGrantedRunnable(this), 500);

            } else {
                new Handler().postDelayed(new WhatsappDeniedRunnable(this), 500);

            }
        }
    }
}
