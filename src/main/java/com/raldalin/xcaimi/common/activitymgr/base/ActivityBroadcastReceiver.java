/*
 * Lets an AbstractActivity react to broadcast actions: "quit" always finishes it, "logout"
 * finishes it only if its activityCode is 114 and it is not a LoginActivity, and "RESET FAVORITE"
 * passes the wbId and isFavorite extras to onFavoriteChanged. Other actions are ignored.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

/**
 * 接收其广播
 *
 */
class ActivityBroadcastReceiver extends BroadcastReceiver {
	final AbstractActivity activity;

	ActivityBroadcastReceiver(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		if ("quit".equals(action)) {
			activity.finish();
		} else if("logout".equals(action)&&activity.activityCode==114 && !(activity instanceof LoginActivity)){
			activity.finish();
		} else if("RESET FAVORITE".equals(action)){ 
			boolean isFavorite  = intent.getExtras().getBoolean("isFavorite");
            long wbId = intent.getExtras().getLong("wbId");
			activity.onFavoriteChanged(wbId, isFavorite);
		}
	}
}
