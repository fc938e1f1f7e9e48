/*
 * Turns a tap on a status list item into the options dialog by running OptionsDialogRunnable with
 * the tapped position, on the same thread as the click.
 */
package com.alletec.downloadall;

import android.view.View;
import android.widget.AdapterView;

class StatusItemClickListener implements AdapterView.OnItemClickListener {
    final WhatsappActivity activity;

    StatusItemClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        new OptionsDialogRunnable(this, position).run();


    }
}
