/*
 * Click handler that closes the weibo screen by calling finish on the activity it was given.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	BackClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
