/*
 * Shows the resolveSaveDirectory result on chooseDirButton, then calls the fragment's reloadFiles.
 */
package com.alletec.downloadall;

class RefreshLabelTask implements Runnable {
    final recyclerview fragment;

    RefreshLabelTask(recyclerview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.chooseDirButton.setText(this.fragment.resolveSaveDirectory());
        this.fragment.reloadFiles();
    }
}
