/*
 * Activity listing queued downloads. onCreate sets up an action bar with an up arrow and a title
 * taken from mn_queue. It then tries to add a banner ad, and a failure there is caught so the list
 * still appears. Finally it binds a DownloadQueueAdapter over the static MainActivity.downloadIds.
 */
package com.alletec.downloadall;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Shows MainActivity.downloadIds in a list below a banner ad.
 */
public class queue extends androidx.appcompat.app.AppCompatActivity {

    RecyclerView queueRecycler ;
    RecyclerView.Adapter queueAdapter ;
    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_queue);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_queue));
            getSupportActionBar().setHomeButtonEnabled(true);}

        try {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
            AdView adView = new AdView(this, AdUnitIds.bannerId, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        }catch (Exception e){e.getStackTrace();}


        queueRecycler = (RecyclerView)findViewById(R.id.my_recycler_queue);
        // Declares that item changes do not alter the RecyclerView's own size, letting it skip
        // relayout for them.
        queueRecycler.setHasFixedSize(true);
        queueRecycler.setLayoutManager(new LinearLayoutManager(this));
        queueAdapter = new DownloadQueueAdapter(this,MainActivity.downloadIds);
        queueRecycler.setAdapter(queueAdapter);
        queueAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar's up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                return true;

            default:return super.onOptionsItemSelected(item);
        }
    }
}
