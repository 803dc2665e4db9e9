/*
 * Click listener that asks RestoreCommentActivity to navigate with code 114 each time its view is
 * clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class RestoreCommentBackClickListener implements View.OnClickListener {
	final RestoreCommentActivity activity;

	RestoreCommentBackClickListener(RestoreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 114);
	}

}
