package com.alletec.downloadall;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Runs on its own thread. It polls one DownloadManager entry and posts progress to the UI until
 * the download ends or the thread is interrupted.
 */
class ProgressViewHolder implements Runnable {
    final DownloadQueueAdapter adapter;
    final Long downloadId;
    final Activity activity;
    final TextView titleView,pathView,sizeView,percentView ;
    final ProgressBar progressBar ;
    final int position ;

    ProgressViewHolder(DownloadQueueAdapter adapter, Activity activity, Long downloadId,
                       int position, TextView titleView, TextView pathView, TextView sizeView,
                       TextView percentView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.activity = activity;
        this.downloadId = downloadId;
        this.position = position;
        this.titleView = titleView;
        this.pathView = pathView;
        this.sizeView = sizeView;
        this.percentView = percentView;
        this.progressBar = progressBar;

    }

    @Override
    public void run() {
        try{// polls the download manager until the download succeeds or fails
            while(true) {
                int pro; long filesize;
                String fpath, fname;
                DownloadManager mgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadId);

                // Each pass queries again so that the status and byte counts are current.
                Cursor c = mgr.query(q);

                c.moveToFirst();

                long bytes_downloaded = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long bytes_total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                fpath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                fname = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                // Success and failure are handled the same way. This download's id leaves both
                // downloadIds and MainActivity.activeDownloads, then polling stops. It is removed
                // by value: position may be stale, and another tracker may already have removed it.
                // Lists and adapter change on the main thread, like the views.
                if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    activity.runOnUiThread(() -> {
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position,adapter.downloadIds.size());
                        adapter.downloadIds.remove(downloadId);
                        MainActivity.activeDownloads.remove(downloadId);
                        adapter.notifyDataSetChanged();
                    });
                    c.close();
                    break;
                } else if(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED){
                    activity.runOnUiThread(() -> {
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position,adapter.downloadIds.size());
                        adapter.downloadIds.remove(downloadId);
                        MainActivity.activeDownloads.remove(downloadId);
                        adapter.notifyDataSetChanged();
                    });
                    c.close();
                    break;

                } else {

                    // The multiplication is done in long before dividing, so it cannot overflow
                    // and keeps precision. For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    // While the total is not known yet (0 or less) the row shows 0%.
                    long total = bytes_downloaded * 100;
                    pro = bytes_total > 0 ? (int)(total/bytes_total) : 0;

                    filesize = bytes_total;

                    // Views may only be changed on the main thread, so the update is posted there.
                    activity.runOnUiThread(new ProgressRunnable(this,fname,fpath,pro,filesize));
                    c.close();
                    Thread.sleep(300); // polls a few times a second instead of flooding the UI thread
                }
            }

        }
        catch (Exception e1)
        {
            e1.getMessage();
        }
    }
}
