package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBackClickListener implements View.OnClickListener {
    final MyCommentActivity activity;

    CommentBackClickListener(MyCommentActivity activity) {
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
