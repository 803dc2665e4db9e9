/*
 * Opens the new-weibo editor from the home screen through startActivityFlagged, with no weibo
 * extra, unlike TaSpaceWriteWeiboClickListener.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.WriteMicroBlogActivity;

/**
 * 写新微薄功能点击事件
 */
class MyHomeWriteWeiboClickListener implements View.OnClickListener {
	MyHomeWriteWeiboClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WriteMicroBlogActivity.class);
		activity.startActivityFlagged(intent);
	}

	final MyHomeActivity activity;
}
