/*
 * A tap requests write access with code 123 and a ReloadTask that opens the directory chooser.
 * Unlike the other listeners, it passes the fragment itself to requestPermissions, not its
 * activity.
 */
package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class ReloadPermissionClickListener implements View.OnClickListener {
    final recyclerview fragment;

    ReloadPermissionClickListener(recyclerview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ReloadTask reloadTask = new ReloadTask(this);
        fragment.permissionRequest = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, reloadTask, 123);
        fragment.permissionRequest.requestPermissions(fragment);
    }
}
