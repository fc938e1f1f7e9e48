/*
 * Confirms a rename from RenameDialog. It builds the new path from the dialog's file URI, the
 * typed name and the original extension, renames the file on disk, rescans both old and new files
 * through MediaUtils, and refreshes the dialog's adapter. Every outcome ends in a toast.
 */
package com.alletec.downloadall;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import app.media.MediaUtils;

class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameDialog dialog;
    final EditText input;

    RenameConfirmListener(RenameDialog dialog, EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // The rename runs only when extension is not the "emptyorerror" marker and the typed text
        // differs from originalName. Otherwise the "aren't able" toast is shown.
        if (this.dialog.extension.equals("emptyorerror") == false && this.dialog.originalName.equals(input.getText().toString()) == false) {
            try {

                File oldFile = new File(Uri.parse(this.dialog.fileUri).getPath());
                // Every occurrence of oldName is removed from the URI string before the new name
                // and extension are appended. For example, with ".../clip.mp4", oldName
                // "clip.mp4", input "a" and extension "mp4", the result is ".../a.mp4".
                File newFile = new File(Uri.parse(this.dialog.fileUri.replace(this.dialog.oldName, "") + input.getText().toString() + "." + this.dialog.extension).getPath());

                //now we will rename the old file.


                if (oldFile.renameTo(newFile)) {

                    //Scan the old file first


                    MediaUtils.scanMediaFile2(oldFile, this.dialog.getActivity());

                    //Scan this new file

                    MediaUtils.scanMediaFile(newFile, this.dialog.getActivity());

                    //Now reload the file list, so it shows the new name

                    this.dialog.adapter.refreshFiles();


                    // Shown only after both scans and the adapter refresh have run.
                    Toast.makeText(this.dialog.getActivity(), "Renamed Successful.", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(this.dialog.getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {

                // Any exception while building paths, renaming, scanning or refreshing gives the
                // same toast as a failed renameTo.
                Toast.makeText(this.dialog.getActivity(), "There is a problem to rename your file. please try again!", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(this.dialog.getActivity(), "Sorry we aren't able to rename your file.", Toast.LENGTH_LONG).show();
        }


    }
}
