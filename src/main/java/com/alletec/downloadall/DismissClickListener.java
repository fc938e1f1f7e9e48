/*
 * Closes the dialog of the given SearchDialogFragment, which attaches this handler to its cancel
 * button.
 */
package com.alletec.downloadall;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SearchDialogFragment searchDialogFragment;

    DismissClickListener(SearchDialogFragment sdf){
        this.searchDialogFragment = sdf;
    }
    @Override
    public void onClick(View v) {
        this.searchDialogFragment.getDialog().dismiss();
    }
}
