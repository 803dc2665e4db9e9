/*
 * Click listener that forwards every click to MyFavoriteActivity.openMyHome, without looking at
 * which view was clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyFavoriteActionClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteActionClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Opens MyHomeActivity.
		activity.openMyHome();
	}
}
