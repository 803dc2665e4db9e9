/*
 * Click listener that asks MyFavoriteActivity to navigate with code 114 each time its view is
 * clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyFavoriteRefreshClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteRefreshClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 114);
	}
}
