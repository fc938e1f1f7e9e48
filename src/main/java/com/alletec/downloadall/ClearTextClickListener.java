/*
 * Empties MainActivity's address field when tapped; SearchEditorActionListener attaches it to the
 * toolbar's clear button whenever an editor action arrives.
 */
package com.alletec.downloadall;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final SearchEditorActionListener owner;

    ClearTextClickListener(SearchEditorActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.urlEdit.setText("");
    }
}
