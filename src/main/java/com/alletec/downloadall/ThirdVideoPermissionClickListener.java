package com.alletec.downloadall;

import android.view.View;

import app.media.PermissionRequester;

class ThirdVideoPermissionClickListener implements View.OnClickListener {
    final NewDownloadDialog owner;

    ThirdVideoPermissionClickListener(NewDownloadDialog owner) {
        this.owner = owner;
    }

    /**
     * Replaces the owner's requester with a write-storage request that carries
     * ThirdVideoPlayRunnable.
     */
    @Override
    public void onClick(View v) {
        Runnable r = new ThirdVideoPlayRunnable(this);
        this.owner.permissionHelper = new PermissionRequester(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, r, 123);
        this.owner.permissionHelper.requestPermissions(this.owner.getActivity());
    }
}
