/*
 * Closes the dialog that AttentionAddResultUpdater shows when a follow request returns a nonzero
 * code; any button just cancels it.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class AttentionAddDialogListener implements android.content.DialogInterface.OnClickListener {
    final AttentionAddResultUpdater parent;

    AttentionAddDialogListener(AttentionAddResultUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
