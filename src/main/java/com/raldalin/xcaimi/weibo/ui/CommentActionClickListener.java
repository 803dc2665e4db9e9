/*
 * Forwards any tap on its view to the comment activity's openMyHome.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentActionClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    CommentActionClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMyHome();
    }
}
