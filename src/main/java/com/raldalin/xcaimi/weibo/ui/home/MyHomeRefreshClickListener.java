/*
 * Refresh button handler: sets homeMode to 1 so MyHomeLoadTask replaces the list, then starts the
 * list's refresh.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class MyHomeRefreshClickListener implements View.OnClickListener {
	MyHomeRefreshClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 1: 刷新模式
		activity.homeMode = 1;
		activity.listView.startRefresh();
	}

	final MyHomeActivity activity;
}
