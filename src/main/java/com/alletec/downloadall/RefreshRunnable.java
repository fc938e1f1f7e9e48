package com.alletec.downloadall;

/**
 * Opens the folder chooser of the holder's fragment when this runnable runs.
 */
class RefreshRunnable implements Runnable {
    final RefreshHolder owner;

    RefreshRunnable(RefreshHolder refreshHolder){
        owner = refreshHolder;
    }

    @Override
    public void run() {
        owner.fragment.chooseDirectory();
    }
}
