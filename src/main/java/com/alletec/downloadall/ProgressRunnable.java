package com.alletec.downloadall;

import app.media.MediaUtils;

/**
 * Runs on the main thread and fills one queue row with what ProgressViewHolder read from
 * DownloadManager: title (cut at DownloadQueueAdapter.maxNameLength), path, size, percent and bar.
 */
class ProgressRunnable implements Runnable {
    final ProgressViewHolder holder;
    final String title, localUri;
    final int percent;
    final long totalBytes;

    ProgressRunnable(ProgressViewHolder holder, String title, String localUri, int percent, long totalBytes) {
        this.holder = holder;
        this.title = title;
        this.localUri = localUri;
        this.percent = percent;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        int maxLength = holder.adapter.maxNameLength;
        holder.titleView.setText(title.length() > maxLength ? title.substring(0, maxLength) : title);
        holder.pathView.setText(localUri);
        holder.sizeView.setText(MediaUtils.formatProgress(percent, totalBytes));
        holder.percentView.setText(percent + "%");
        holder.progressBar.setProgress(percent);
    }
}
