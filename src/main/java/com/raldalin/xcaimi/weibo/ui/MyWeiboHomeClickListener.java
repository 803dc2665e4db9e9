package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MyWeiboHomeClickListener implements View.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboHomeClickListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// Only opens the confirm dialog. Its listeners reload the list or finish.
		activity.openMyHome();
	}
}
