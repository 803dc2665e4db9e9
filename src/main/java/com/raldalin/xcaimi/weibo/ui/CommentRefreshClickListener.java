package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentRefreshClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    CommentRefreshClickListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same navigation code, 114, as the attention screen's back button.
     */
    @Override
    public void onClick(View v) {
        activity.navigateTo((short) 114);
    }
}
