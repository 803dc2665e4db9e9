/*
 * Click listener that finishes MyWeiboActivity whenever its view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyWeiboCloseClickListener implements View.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboCloseClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
