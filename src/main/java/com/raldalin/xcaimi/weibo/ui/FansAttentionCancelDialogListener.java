/*
 * Closes the dialog that FansAttentionCancelUpdater shows when an unfollow request from the fans
 * list returns a nonzero code; any button cancels it.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class FansAttentionCancelDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final FansAttentionCancelUpdater parent;

    FansAttentionCancelDialogListener(FansAttentionCancelUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
