package com.alletec.downloadall;

/**
 * Starts the fragment's download first, then dismisses whatever getDialog() returns.
 */
class StartDownloadTask implements Runnable {
    final StartDownloadClickListener listener;

    StartDownloadTask(StartDownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.startDownload();
        this.listener.fragment.getDialog().dismiss();
    }
}
