/*
 * Handles a choice from a two-item menu about a comment. Index 0 opens the weibo the comment
 * refers to. Index 1 opens the referenced user's space, passing the current user id as well. Other
 * indexes do nothing.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

import com.raldalin.xcaimi.weibo.model.Comment;

class CommentReplyDialogListener implements android.content.DialogInterface.OnClickListener {

    final MyCommentActivity activity;

    private final Comment comment;

    CommentReplyDialogListener(MyCommentActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the chosen item, so the menu's item order must match these
        // cases.
        switch (which) {

            case 0:
                activity.openWeiboById(comment.getRefWeiboId());
                break;

            case 1:
                activity.openUserSpaceById(String.valueOf(comment.getRefUserId()),
                        activity.getUserId());
                break;

            default:
                break;
        }

    }
}
