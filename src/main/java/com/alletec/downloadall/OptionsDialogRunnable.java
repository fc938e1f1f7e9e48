package com.alletec.downloadall;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

class OptionsDialogRunnable implements Runnable {
    final StatusItemClickListener listener;
    final int position;

    OptionsDialogRunnable(StatusItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {

        try {

            ArrayList<String> items = new ArrayList<>();
            items.add("View");
            items.add("Save");
            items.add("Share");


            androidx.appcompat.app.n.a_2 alertDialog = new androidx.appcompat.app.n.a_2(listener.activity);

            alertDialog.b("Select Your Choice");

            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    listener.activity,
                    android.R.layout.simple_list_item_1,
                    items);

            alertDialog.a(adapter, new FileOptionsDialogListener(this));

            alertDialog.c();

        } catch (Exception e) {
            e.printStackTrace();
            new com.kinda.alert.f_2(listener.activity, 1).d("Failed Saving File  ").c("Sory we can't find your file").show();


        }


    }
}
