/*
 * Calls openDirChooser on the owning listener's fragment as the permission requester's task.
 */
package com.alletec.downloadall;

class ReloadTask implements Runnable {
    final ReloadPermissionClickListener owner;

    ReloadTask(ReloadPermissionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.openDirChooser();
    }
}
