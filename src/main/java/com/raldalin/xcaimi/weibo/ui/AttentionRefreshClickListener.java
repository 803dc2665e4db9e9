package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class AttentionRefreshClickListener implements View.OnClickListener {
    final MyAttentionActivity activity;

    AttentionRefreshClickListener(MyAttentionActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses the same navigation code, 114, as the comment screen's back button.
     */
    @Override
    public void onClick(View v) {
        activity.navigateTo((short) 114);
    }
}
