// Stand-in for the KAlertDialog library (com.kinda.alert), which is not served here:
// a plain AlertDialog that shows a title and a text, with an OK button.
package com.kinda.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class KAlertDialog extends AlertDialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;

    public KAlertDialog(Context context, int type) {
        super(context);
        setIcon(type == ERROR_TYPE ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
    }

    public KAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public KAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }
}
