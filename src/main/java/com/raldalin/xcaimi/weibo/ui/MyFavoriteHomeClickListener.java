package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyFavoriteHomeClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteHomeClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Opens MyHomeActivity.
		activity.openMyHome();
	}
}
