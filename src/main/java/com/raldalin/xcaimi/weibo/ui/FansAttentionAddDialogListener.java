/*
 * Closes the dialog that FansAttentionAddUpdater shows when a follow request from the fans list
 * returns a nonzero code; any button cancels it.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class FansAttentionAddDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final FansAttentionAddUpdater parent;

    FansAttentionAddDialogListener(FansAttentionAddUpdater parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
