package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentHomeClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    CommentHomeClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Any click delegates to openMyHome.
     */
    @Override
    public void onClick(View v) {
        activity.openMyHome();
    }
}
