/*
 * Bottom-bar click handler for the tracking tab: each click records page code 116 as recent, and
 * TrackUserActivity is started only when the current page's code differs from 116, so the active
 * tab never reopens itself.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.track.ui.TrackUserActivity;

/**
 * 我的跟踪切换监听器
 *
 */
class TrackTabClickListener implements View.OnClickListener {
    final SuperActivity activity;
    
    
    TrackTabClickListener(SuperActivity activity) {
        super();
        this.activity = activity;        
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.recordRecent((short) 116);
        if (activity.pageId != 116) {
            Intent intent = new Intent(activity, TrackUserActivity.class);
            activity.startActivityFlagged(intent);
        }
    }
}
