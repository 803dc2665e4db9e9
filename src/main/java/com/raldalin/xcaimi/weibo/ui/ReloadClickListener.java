package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final WeiboActivity activity;

	ReloadClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Starts request 114, the same request the retry dialogs start.
		activity.startRequest((short) 114);
	}

}
