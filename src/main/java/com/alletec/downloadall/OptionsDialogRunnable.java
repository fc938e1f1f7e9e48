/*
 * Builds and shows a dialog that lists View, Save and Share for the status item at the stored
 * position, and hands the choice to FileOptionsDialogListener. StatusItemClickListener runs it
 * directly on the click.
 */
package com.alletec.downloadall;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

class OptionsDialogRunnable implements Runnable {
    final StatusItemClickListener listener;
    /**
     * The index into the activity's statuses list. FileOptionsDialogListener reads it again when
     * an option is chosen.
     */
    final int position;

    OptionsDialogRunnable(StatusItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {

        try {

            // The order matters: FileOptionsDialogListener maps indexes 0, 1 and 2 to these three
            // entries.
            ArrayList<String> items = new ArrayList<>();
            items.add("View");
            items.add("Save");
            items.add("Share");


            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(listener.activity);

            alertDialog.setTitle("Select Your Choice");

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    listener.activity,
                    android.R.layout.simple_list_item_1,
                    items);

            alertDialog.setAdapter(adapter, new FileOptionsDialogListener(this));

            alertDialog.show();

        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported in an error alert on
            // the activity.
            e.printStackTrace();
            new com.kinda.alert.KAlertDialog(listener.activity, 1).setTitleText("Failed Saving File  ").setContentText("Sory we can't find your file").show();


        }


    }
}
