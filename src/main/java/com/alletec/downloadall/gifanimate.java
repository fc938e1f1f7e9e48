/*
 * Shows one GIF in a GifImageView, with a banner ad added to the unitads layout. The image comes
 * either from a "gif" extra holding a file path, as sent by the file list menu listeners, or from
 * an ACTION_VIEW intent with an image/ type. The action bar title is the file name without its
 * ".gif" part, and the home button finishes the activity.
 */
package com.alletec.downloadall;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class gifanimate extends AppCompatActivity {
    GifImageView gifView;
    String title="playing ...";

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gifanimatedxml);
        LinearLayout adView1 = (LinearLayout) findViewById(R.id.unitads);

        try{
            // Ad errors are caught on their own, so the GIF still loads when the banner cannot.
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adView1.addView(adView);
            adView.loadAd();
        }catch(Exception e){
            e.getStackTrace();
        }

        try{
            if(getIntent().hasExtra("gif")){

                // For example, "/a/b/cat.gif" gives "cat.gif" after the last slash, and splitting
                // on the escaped ".gif" leaves "cat". A name without ".gif" keeps the whole
                // segment.
                title = getIntent().getStringExtra("gif").substring(getIntent().getStringExtra("gif").lastIndexOf("/") + 1)
                        .split("\\.gif")[0];

            }

        } catch(Exception exception){
            Toast.makeText(this,"please try again! .",Toast.LENGTH_LONG).show();
        }


        try{
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only ACTION_VIEW with a non-null type starting with "image/" is shown by this
            // branch; other intents rely on the "gif" extra.
            if (Intent.ACTION_VIEW.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    try{
                        // The title parse has its own catch, so a URI without a path still gets
                        // its image shown.
                        title = intent.getData().getPath().substring(intent.getData().getPath().lastIndexOf("/") + 1)
                                .split("\\.gif")[0];
                    }catch(Exception e){}


                    gifView =  findViewById(R.id.gif);
                    gifView.setImageURI(intent.getData());

                }
            }

        }catch(Exception e){}

        // The title is applied after both parse steps, so a name taken from a view intent replaces
        // one taken from the extra.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(this.title);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try{
            if(getIntent().hasExtra("gif")){
                Uri mFileUri = null;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mFileUri = Uri.fromFile(new File(Uri.parse(getIntent().getStringExtra("gif")).getPath()));
                }else{
                    File newFile = new File(Uri.parse(getIntent().getStringExtra("gif")).getPath());
                    mFileUri  = FileProvider.getUriForFile(getApplicationContext(),getApplicationContext().getApplicationContext()
                            .getPackageName() + ".provider",newFile);
                }
                gifView =  findViewById(R.id.gif);
                gifView.setImageURI(mFileUri);

            }

        } catch(Exception exception){
            Toast.makeText(this,"please try again! .",Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        switch(menuItem.getItemId()){
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes the
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


}
