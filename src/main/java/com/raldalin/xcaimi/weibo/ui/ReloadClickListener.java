package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final WeiboActivity activity;

	ReloadClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// "我的首页" on the weibo page, "回复" on the comment page.
		if (activity.pageType == 0) {
			activity.openHome();
		} else {
			activity.openRestoreComment();
		}
	}

}
