/*
 * Button listener for the message dialog that UnfollowRunnable shows when a cancel-attention
 * request returns a nonzero error number; pressing the button only cancels that dialog.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.DialogInterface;

class UnfollowDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final UnfollowRunnable unfollowRunnable;

    UnfollowDialogCancelListener(UnfollowRunnable unfollowrunnable) {
        unfollowRunnable = unfollowrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
