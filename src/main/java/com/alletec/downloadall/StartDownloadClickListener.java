/*
 * Takes the URL from the fragment's text field, or keeps the earlier webAddress when the field is
 * empty. A download starts only when FileNameUtil.extractUrls finds a URL in that address. In that
 * case it requests storage write access with code 6282 and hands a StartDownloadTask to the
 * requester; otherwise it shows a toast asking for a URL.
 */
package com.alletec.downloadall;

import android.view.View;
import android.widget.Toast;

import app.media.FileNameUtil;
import app.media.PermissionRequester;

class StartDownloadClickListener implements View.OnClickListener {
    final DownloaderFragment fragment;

    StartDownloadClickListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.urlEditText.getText() != null &&
                !fragment.urlEditText.getText().toString().isEmpty()) {
            fragment.webAddress = fragment.urlEditText.getText().toString();
        }
        // webAddress must be non-null here even when the field is empty, because isEmpty is called
        // on it directly.
        if (!fragment.webAddress.isEmpty() &&
                !FileNameUtil.extractUrls(fragment.webAddress).isEmpty()) {
            StartDownloadTask startDownloadTask = new StartDownloadTask(this);
            fragment.permissionHelper = new PermissionRequester(
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    startDownloadTask,
                    6282
            );
            fragment.permissionHelper.requestPermissions(fragment.getActivity());
            return;
        }
        Toast.makeText(fragment.getActivity(), "Please Add URL to Start Download!", Toast.LENGTH_SHORT).show();
    }
}
