/*
 * Handles a tap on the home tab: records page 114 with ActivityRouter, then opens MyHomeActivity.
 * Logged-in users get it through startActivityFlagged with the community button id as fromViewId;
 * otherwise the bare intent goes to handleLaunchIntent.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

class MyHomeTabClickListener implements android.view.View.OnClickListener {

	final SuperActivity activity;

	MyHomeTabClickListener(SuperActivity superActivity) {
		activity = superActivity;
	}

	@Override
	public void onClick(View view) {
		ActivityRouter.recordRecent((short) 114);
		Intent intent = new Intent(activity, MyHomeActivity.class);
		if (activity.isLoggedIn()) {
			intent.putExtra("fromViewId", R.id.btn_btm_community);
			activity.startActivityFlagged(intent);
		} else {
			activity.handleLaunchIntent(intent);
		}
	}
}
