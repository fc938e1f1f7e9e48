/*
 * Lists captured media links from urls as RecyclerView cards, each showing its index, a shortened
 * file name and the extension. Tapping a card cleans the link and passes it to startDownload,
 * which opens a DownloaderFragment dialog with the link in its arguments. Tapping the remove area
 * drops the link from urls. The list is the one passed to the constructor, so removals also show
 * in the caller's list. startDownload takes its FragmentActivity as a parameter, so it does not
 * depend on any adapter row.
 */
package com.alletec.downloadall;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.media.FileNameUtil;

public class VideoResultAdapter extends RecyclerView.Adapter<VideoResultAdapter.SearchViewHolder> {
    /**
     * This empty list is replaced by the constructor's list.
     */
    ArrayList<String> urls = new ArrayList<>();
    Activity activity;


    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView numberView,titleView,formatView ;
        LinearLayout removeView;
        /**
         * Id of the view tapped last.
         */
        int clickedId;
        CardView cardView ;
        public SearchViewHolder(View itemView) {
            super(itemView);


            numberView = (TextView) itemView.findViewById(R.id.number);
            titleView = (TextView) itemView.findViewById(R.id.title);
            formatView = (TextView) itemView.findViewById(R.id.format);
            removeView = (LinearLayout)itemView.findViewById(R.id.remove);
            cardView = (CardView)itemView.findViewById(R.id.card_view);
            cardView.setOnClickListener(this);
            removeView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v){
            clickedId = v.getId();
            String format ;
            switch (clickedId){
                case R.id.card_view:
                    try{
                        // The cast requires the adapter's activity to be a FragmentActivity;
                        // otherwise the exception is swallowed and nothing opens.
                        FragmentActivity activity = (FragmentActivity) VideoResultAdapter.this.activity ;
                        // parsing as JSON turns an escaped "\/" in the stored link into "/"
                        JSONObject jsonObject = new JSONObject("{\"video\" : \""+urls.get(getAdapterPosition())+"\"}");
                        // A slash right after ".mp4" is dropped, e.g. "x.mp4/?a" becomes
                        // "x.mp4?a".
                        String urlStart = jsonObject.getString("video").contains(".mp4/")?jsonObject.getString("video").replace(".mp4/",".mp4"):jsonObject.getString("video");
                        format = "";
                        // Size 1 and an empty fromWeb are passed, so startDownload opens the
                        // dialog only when the cleaned link is non-empty.
                        startDownload(urlStart,"",(long)1,format,activity);
                    }catch (Exception ignored){}
                break;
                case R.id.remove:
                    urls.remove(getAdapterPosition());
                    VideoResultAdapter.this.notifyItemRemoved(getAdapterPosition());
                break;
                default:
                break;
            }
        }
    }

    /**
     * Opens DownloaderFragment with the link and its details as arguments. Runs for a non-empty
     * url, or for an empty url only when fromWeb is "addnewdownload".
     */
    void startDownload(String url,String fromWeb,Long size,String extension,FragmentActivity activity){
        if(!url.isEmpty()||fromWeb.equals("addnewdownload")){
            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            DownloaderFragment fragment = new DownloaderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("webadress",url);
            bundle.putString("id","");
            bundle.putString("fromWeb",fromWeb);
            bundle.putLong("size",size);
            bundle.putString("extension",extension);
            fragment.setArguments(bundle);
            try{
                // If showing fails, beginTransaction().commitAllowingStateLoss() runs on the manager and showing is tried once more. A
                // second failure only shows a toast.
                fragment.show(fragmentManager, "fragment_downloader");
            }catch (Exception ignored){
                try{
                    // Commits an empty transaction on the manager before the single retry.
                    fragmentManager.beginTransaction().commitAllowingStateLoss();
                    fragment.show(fragmentManager, "fragment_downloader");
                }catch (Exception ignored2){
                    Toast.makeText(activity,"something going wrong. please try again!",Toast.LENGTH_LONG).show();
                }
            }

        }

    }


    /**
     * File names longer than this are cut to their first 17 characters in onBindViewHolder.
     */
    int maxTitleLength = 17 ;
    public VideoResultAdapter(Activity activity, ArrayList<String> urls) {

        this.activity = activity;
        this.urls = urls;
    }




    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_mp4searcher_adapter, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        String url ;
        // An escaped ".mp4\/" with its backslash still in place becomes ".mp4" for display, e.g.
        // "clip.mp4\/" shows as "clip.mp4"; the stored link is not changed.
        if(urls.get(position).contains(".mp4\\/")){
            url = urls.get(position).replace(".mp4\\/",".mp4");
        }else url = urls.get(position);
        // For example, a 20-character name shows its first 17 characters, and shorter names show
        // whole.
        holder.titleView.setText((FileNameUtil.getFileName(url).length()>maxTitleLength)?FileNameUtil.getFileName(url).substring(0, maxTitleLength):FileNameUtil.getFileName(url));
        holder.formatView.setText(FileNameUtil.getExtension(url));
        // Zero-based, so the first card shows 0.
        holder.numberView.setText(String.valueOf(position));
    }
}
