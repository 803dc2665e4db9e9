package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

/**
 * A plain click listener, not a long-click one, that comments on the current weibo.
 */
class StatusCommentClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	StatusCommentClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.commentWeibo(activity.weibo);
	}

}
