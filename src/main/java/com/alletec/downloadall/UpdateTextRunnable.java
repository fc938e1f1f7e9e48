/*
 * Sets the fragment's directory button label to the text returned by resolveSaveDir.
 */
package com.alletec.downloadall;

class UpdateTextRunnable implements Runnable {
    final DownloaderFragment owner;

    UpdateTextRunnable(DownloaderFragment dwf){
        this.owner = dwf;
    }

    @Override
    public void run() {
        this.owner.dirButton.setText(this.owner.resolveSaveDir());
    }
}
