/*
 * Click handler that reposts the current weibo itself, not a copy of its quoted post, through
 * transferWeibo.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class StatusClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	StatusClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.transferWeibo(activity.weibo);
	}

}
