/*
 * Shows the comment menu for a tapped row, taking the Comment from sentComments by position. The
 * right comment is chosen only while that list and the adapter's rows share indices.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.Comment;

class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MyCommentActivity activity;

    CommentItemClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Comment cell = (Comment) activity.sentComments.get(position);
        activity.showCommentMenu(cell);
    }

}
