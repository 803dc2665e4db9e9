/*
 * Bottom-bar click handler for the more tab: every click records page code 999 as recent, but
 * MoreActivity is started only when the current page's code is not 999, so tapping the active tab
 * opens nothing.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.more2.MoreActivity;

/**
 * 更多模块监听器
 *
 */
class MoreTabClickListener implements View.OnClickListener {
    final SuperActivity activity;
    
    
    MoreTabClickListener(SuperActivity activity) {
        super();
        this.activity = activity;        
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.recordRecent((short) 999);
        if (activity.pageId != 999) {
            activity.startActivityFlagged(new Intent(activity, MoreActivity.class));
        }
    }
}
