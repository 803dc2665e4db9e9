/*
 * Button listener for the message dialog that FollowRunnable shows when a follow request returns a
 * nonzero error number; pressing the button only cancels that dialog.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.content.DialogInterface;

class FollowDialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final FollowRunnable followRunnable;

    FollowDialogCancelListener(FollowRunnable followrunnable) {
        followRunnable = followrunnable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
