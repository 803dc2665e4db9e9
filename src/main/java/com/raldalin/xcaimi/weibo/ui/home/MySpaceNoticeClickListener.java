/*
 * Opens the notice list through startActivityFlagged, passing the space's userId as the only
 * extra.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.notification.NoticeListActivity;

class MySpaceNoticeClickListener implements View.OnClickListener {
	MySpaceNoticeClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NoticeListActivity.class);
		intent.putExtra("userId", activity.userId);
		activity.startActivityFlagged(intent);
	}

	final MySpaceActivity activity;
}
