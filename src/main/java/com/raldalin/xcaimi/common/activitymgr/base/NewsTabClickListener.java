/*
 * Handles a tap on the news tab: records 112 as recent, then opens NewsListActivity through
 * startActivityFlagged unless the current page's pageId is already 112, in which case nothing
 * opens.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.news.NewsListActivity;

class NewsTabClickListener implements android.view.View.OnClickListener {

	final SuperActivity activity;

	NewsTabClickListener(SuperActivity superActivity) {
		activity = superActivity;
	}

	@Override
	public void onClick(View view) {
		ActivityRouter.recordRecent((short) 112);
		if (activity.pageId != 112) {
			Intent intent = new Intent(activity, NewsListActivity.class);
			activity.startActivityFlagged(intent);
		}
	}
}
