package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class SourceClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	SourceClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Forwards the source weibo directly, without going through getActionTarget.
		activity.forward(activity.weibo.getSourceWeibo());
	}

}
