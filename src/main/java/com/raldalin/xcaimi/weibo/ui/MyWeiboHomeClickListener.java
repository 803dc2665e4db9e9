package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyWeiboHomeClickListener implements View.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboHomeClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Opens MyHomeActivity.
		activity.openMyHome();
	}
}
