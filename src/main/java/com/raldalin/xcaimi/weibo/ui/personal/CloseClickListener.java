/*
 * Finishes the conversation screen it was built with when the attached view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final EachMsgActivity activity;

    CloseClickListener(EachMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
