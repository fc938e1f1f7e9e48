/*
 * A dialog button handler that only dismisses the clicked dialog.
 */
package com.alletec.downloadall;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final RenameDialog dialog;

    DismissDialogListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // The parameter shadows the field, so this dismisses the DialogInterface passed in.
        dialog.dismiss();

    }
}
