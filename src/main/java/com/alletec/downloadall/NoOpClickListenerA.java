/*
 * Click handler whose onClick does nothing, and it only keeps a reference to its
 * NewDownloadDialog.
 */
package com.alletec.downloadall;

import android.view.View;

class NoOpClickListenerA implements View.OnClickListener {
    final NewDownloadDialog owner;
    NoOpClickListenerA(NewDownloadDialog ownerDialog){
        this.owner = ownerDialog;
    }

    @Override
    public void onClick(View v) {
    }
}
