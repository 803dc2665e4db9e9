/*
 * Click handler that opens the comment flow for the current weibo itself rather than a copy of its
 * quoted post.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class StatusLongClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	StatusLongClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.commentWeibo(activity.weibo);
	}

}
