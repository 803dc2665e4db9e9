/*
 * Finishes the comment activity whichever dialog button is pressed, ignoring which.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class CommentExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyCommentActivity activity;

    CommentExitDialogListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
