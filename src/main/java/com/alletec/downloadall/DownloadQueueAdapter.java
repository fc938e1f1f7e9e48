/*
 * Shows the queue of DownloadManager ids in downloadIds as RecyclerView rows. Each bind uses
 * startTracking to start a ProgressViewHolder thread, which fills the row's title, path, size,
 * percent and progress bar from that download's entry. The holder keeps the thread, so the next
 * bind can interrupt it. The remove button cancels the download with DownloadManager.remove and
 * then drops the same position from downloadIds and from MainActivity.activeDownloads, so the two
 * lists must line up index by index. getMimeType is a standalone helper over MimeTypeMap.
 */
package com.alletec.downloadall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DownloadQueueAdapter extends RecyclerView.Adapter<DownloadQueueAdapter.DownloadViewHolder>{
    /**
     * The list passed to the constructor, not a copy, so removals made here and by tracker threads
     * also change the caller's list.
     */
    ArrayList<Long> downloadIds ;
    int maxNameLength = 19 ;
    Activity activity ;

    /**
     * Returns null when MimeTypeMap has no type for the URL's extension; for example "…/clip.mp4"
     * gives "video/mp4".
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }
    class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView titleView,pathView,sizeView,percentView;
        private ProgressBar progressBar;
        LinearLayout removeButton ;
        // The polling thread of the download this row shows now.
        Thread tracker;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            pathView = (TextView) itemView.findViewById(R.id.path);
            sizeView = (TextView) itemView.findViewById(R.id.megabyte);
            percentView = (TextView) itemView.findViewById(R.id.percentage);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress);
            removeButton = (LinearLayout)itemView.findViewById(R.id.remover);
            // Only the remove area is wired to onClick; the rest of the row does not react to
            // taps.
            removeButton.setOnClickListener(this);
            // The 0 to 100 range matches the percentage the tracker thread computes.
            progressBar.setProgress(0);
            progressBar.setMax(100);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.remover:
                    try{
                        // Read once: the removal notice ends this holder's position.
                        int position = getAdapterPosition();
                        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                        // The download is cancelled first. If any step throws, for example get(-1)
                        // after the row has already left the list, the remaining updates are
                        // skipped without notice.
                        dm.remove(downloadIds.get(position));
                        downloadIds.remove(position);
                        // Uses the same index as downloadIds, so activeDownloads must hold entries
                        // in the same order.
                        MainActivity.activeDownloads.remove(position);
                        DownloadQueueAdapter.this.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one, which restarts their trackers
                        // with their new positions.
                        DownloadQueueAdapter.this.notifyItemRangeChanged(position,downloadIds.size() - position);
                    }catch (Exception ignored){}
                break;
                default:
                break;
            }
        }
    }
    /**
     * Each call starts a new polling thread and returns it. The thread runs until the download
     * succeeds, fails, or throws, or until it is interrupted.
     */
    Thread startTracking(TextView titleView,TextView pathView,ProgressBar progressBar,TextView sizeView,
                       TextView percentView,Long downloadId,Activity activity,int position){
        // The tracker gets the row's views directly and writes to them for as long as it runs.
        Thread tracker = new Thread(new ProgressViewHolder(this,activity,downloadId,position, titleView, pathView, sizeView,
                percentView, progressBar));
        tracker.start();
        return tracker;
    }
    public DownloadQueueAdapter(Activity activity, ArrayList<Long> downloadIds) {
        this.downloadIds = downloadIds;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return downloadIds.size();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_queue_adapter, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        // Every bind starts a tracker thread for this row's position and stops the row's earlier one.
        try{
            // The interrupt ends the old tracker at its next 300 ms sleep, because the
            // InterruptedException escapes its loop.
            if (holder.tracker != null) holder.tracker.interrupt();
            // The position is fixed at bind time; the tracker uses it only for its removal
            // notices.
            holder.tracker = startTracking(holder.titleView,holder.pathView,holder.progressBar,holder.sizeView,holder.percentView,
                    downloadIds.get(position),activity,position);
        }catch (Exception ignored){}
    }
}
