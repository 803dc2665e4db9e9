/*
 * Click handler that passes the current weibo's picture to the activity. It reads activity.weibo
 * at click time, so it follows later reloads.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class AuthorClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	AuthorClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shows the weibo's own picture full size.
		activity.showOrgImage(activity.weibo.getOriginalPic());
	}

}
