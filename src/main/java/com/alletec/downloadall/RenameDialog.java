package com.alletec.downloadall;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;

/**
 * Asks for a new name of a listed file. RenameConfirmListener renames it and makes the host screen
 * reload its list; DismissDialogListener closes the dialog.
 */
public class RenameDialog extends DialogFragment {
    /** Full path of the file. */
    String fileUri;
    /** File name with its extension. */
    String oldName;
    /** File name without its extension, shown in the text field. */
    String originalName;
    /** Extension without the dot, or "emptyorerror" when the name has none. */
    String extension;
    /** The screen that lists the files (recyclerview). */
    PermissionHelper.RefreshListener adapter;

    static RenameDialog newInstance(String filePath) {
        RenameDialog dialog = new RenameDialog();
        Bundle args = new Bundle();
        args.putString("path", filePath);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        fileUri = getArguments().getString("path");
        oldName = new File(fileUri).getName();
        int dot = oldName.lastIndexOf('.');
        extension = dot > 0 ? oldName.substring(dot + 1) : "emptyorerror";
        originalName = dot > 0 ? oldName.substring(0, dot) : oldName;
        adapter = (PermissionHelper.RefreshListener) getActivity();

        EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setText(originalName);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.files_rename)
                .setView(editText)
                .setPositiveButton(R.string.files_rename, new RenameConfirmListener(this, editText))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .create();
    }
}
