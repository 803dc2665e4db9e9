package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class AuthorClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	AuthorClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the retweeted weibo directly, without going through getActionTarget.
		activity.forward(activity.weibo.getRetweetedWeibo());
	}

}
