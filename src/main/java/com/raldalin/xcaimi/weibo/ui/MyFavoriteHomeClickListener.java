package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyFavoriteHomeClickListener implements View.OnClickListener {
	final MyFavoriteActivity activity;

	MyFavoriteHomeClickListener(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only shows the dialog. Its confirm and cancel listeners act on it.
		activity.openMyHome();
	}
}
