/*
 * Click listener that forwards every click to MyWeiboActivity.openMyHome, without checking which
 * view was clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyWeiboActionClickListener implements View.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboActionClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Opens MyHomeActivity.
		activity.openMyHome();
	}
}
