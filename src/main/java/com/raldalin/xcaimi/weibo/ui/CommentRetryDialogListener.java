/*
 * Calls the activity's loadComments again whichever dialog button is pressed, ignoring which.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class CommentRetryDialogListener implements android.content.DialogInterface.OnClickListener {
    final MyCommentActivity activity;

    CommentRetryDialogListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadComments();
    }

}
