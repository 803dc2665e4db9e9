/*
 * Closes the dialog that AttentionCancelResultUpdater shows when an unfollow request returns a
 * nonzero code; any button just cancels it.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class AttentionCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final AttentionCancelResultUpdater parent;

    AttentionCancelDialogListener(AttentionCancelResultUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
