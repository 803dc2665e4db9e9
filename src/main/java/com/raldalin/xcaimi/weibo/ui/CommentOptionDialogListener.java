package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

import com.raldalin.xcaimi.weibo.model.Comment;

class CommentOptionDialogListener implements android.content.DialogInterface.OnClickListener {

    final MyCommentActivity activity;

    private final Comment comment;

    CommentOptionDialogListener(MyCommentActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    /**
     * which is the index of the chosen menu item: 0 replies to the comment and 1 opens its referenced
     * weibo. The menu order must match.
     */
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case 0:
                activity.replyToComment(comment);
                break;

            case 1:
                activity.openWeiboById(comment.getRefWeiboId());
                break;

            default:
                break;
        }

    }

}
