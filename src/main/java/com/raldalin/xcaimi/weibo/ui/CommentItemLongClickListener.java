/*
 * Handles a long press the same way as a row tap: it opens the comment menu for the Comment at
 * that position in sentComments. It returns true to consume the event, so no click follows the
 * long press.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Comment;

class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCommentActivity activity;

    CommentItemLongClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        Comment cell = (Comment) activity.sentComments.get(position);
        activity.showCommentMenu(cell);
        return true;
    }

}
