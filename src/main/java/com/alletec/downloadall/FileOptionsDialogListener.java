/*
 * Acts on a status file from WhatsappActivity according to the entry picked in the View/Save/Share
 * list built by OptionsDialogRunnable. Each branch reads the File again from the activity's
 * statuses list at the holder's position. A name ending in ".jpg" selects image MIME types, and
 * any other name is treated as video.
 */
package com.alletec.downloadall;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alletec.downloadall.config.AdCounter;

import java.io.File;
import java.io.IOException;

class FileOptionsDialogListener implements DialogInterface.OnClickListener {
    final OptionsDialogRunnable holder;

    FileOptionsDialogListener(OptionsDialogRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        Intent intent;

        // which is the list index: 0 is View, 1 is Save and 2 is Share, in the order
        // OptionsDialogRunnable adds them. Any other value does nothing.
        switch (which) {

            case 0:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                if (holder.listener.activity.statuses.get(holder.position).toString().endsWith(".jpg")) {
                    // The URI is parsed from File.toString(), which is a plain path with no
                    // scheme.
                    intent.setDataAndType(Uri.parse(holder.listener.activity.statuses.get(holder.position).toString()), "image/*");
                } else {
                    intent.setDataAndType(Uri.parse(holder.listener.activity.statuses.get(holder.position).toString()), "video/*");
                }

                holder.listener.activity.startActivity(intent);

                break;

            case 1:

                try {
                    // The copy keeps the original file name inside AdCounter.downloadFolderPath,
                    // so saving the same status twice writes to the same destination.
                    WhatsappActivity.copyFile(holder.listener.activity.statuses.get(holder.position), new File(AdCounter.downloadFolderPath + "/" + holder.listener.activity.statuses.get(holder.position).getName()));
                    new com.kinda.alert.KAlertDialog(holder.listener.activity, 2).setTitleText("Saved Successfuly ").setContentText("Check this Folder " + AdCounter.downloadFolderPath).show();
                } catch (IOException e) {
                    // A copy failure is shown in an error alert instead of being thrown to the
                    // dialog.
                    e.printStackTrace();
                    new com.kinda.alert.KAlertDialog(holder.listener.activity, 1).setTitleText("Sorry :(").setContentText("Sorry we can't save this file. please try again!").show();
                }

                break;


            // Share goes through a chooser so the user picks the receiving app. Subject and text
            // are fixed labels that depend only on the image/video choice.
            case 2:

                //share this file
                Intent sharingIntent = new Intent("android.intent.action.SEND");

                if (holder.listener.activity.statuses.get(holder.position).toString().endsWith(".jpg")) {


                    sharingIntent.setType("image/*");
                    // This uses the same scheme-less path URI as View.
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(holder.listener.activity.statuses.get(holder.position).toString()));
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Image");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Sharing Image");


                    holder.listener.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));

                } else {
                    sharingIntent.setType("video/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(holder.listener.activity.statuses.get(holder.position).toString()));
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Video");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Sharing Video");


                    holder.listener.activity.startActivity(Intent.createChooser(sharingIntent, "Share Video"));

                }


        }


    }
}
