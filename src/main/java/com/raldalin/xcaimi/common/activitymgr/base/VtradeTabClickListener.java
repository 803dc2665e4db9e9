/*
 * Bottom-bar click handler for the trading tab: each click records page code 115 as recent, and
 * VtradeIndexActivity is started only when the current page's code differs from 115, so the active
 * tab never reopens itself.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.vtrade.ui.VtradeIndexActivity;

/**
 * 模拟股票切换监听器
 *
 */
class VtradeTabClickListener implements View.OnClickListener {
    final SuperActivity activity;
    
    
    VtradeTabClickListener(SuperActivity activity) {
        super();
        this.activity = activity;        
    }

    @Override
    public void onClick(View v) {
        ActivityRouter.recordRecent((short) 115);
        if (activity.pageId != 115) {
        	Intent intent = new Intent(activity, VtradeIndexActivity.class);
        	activity.startActivityFlagged(intent);
        }
    }
}
