/*
 * Copies the text of the owner dialog's copyText view to the system clipboard as plain text, then
 * shows a long confirmation toast.
 */
package com.alletec.downloadall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class ClipboardCopyListener implements View.OnClickListener{
    final NewDownloadDialog owner;

    ClipboardCopyListener(NewDownloadDialog dialog){
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the new clip, labelled
        // "text", replaces whatever the clipboard held.
        ClipboardManager clipboardManager = (ClipboardManager) owner.getActivity().getSystemService("clipboard");
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", owner.copyText.getText()));
        // The confirmation toast is shown only when owner.isAdded() is true.
        if (this.owner.isAdded()) {
            Toast.makeText(this.owner.getActivity(), "Text Copied!", Toast.LENGTH_LONG).show();
        }
    }
}
