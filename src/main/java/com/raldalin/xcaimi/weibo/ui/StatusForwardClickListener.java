package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class StatusForwardClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	StatusForwardClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the current weibo itself, not its action target.
		activity.transferWeibo(activity.weibo);
	}

}
