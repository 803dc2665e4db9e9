/*
 * Click listener that calls MyFansActivity.startWhenLoggedIn with code 114 each time its view is
 * clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyFansRetryClickListener implements View.OnClickListener {
	final MyFansActivity activity;

	MyFansRetryClickListener(MyFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.startWhenLoggedIn((short) 114);
	}
}
