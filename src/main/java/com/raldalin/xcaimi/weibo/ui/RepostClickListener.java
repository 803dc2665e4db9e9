package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class RepostClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	RepostClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// getActionTarget may return null, and then the click does nothing.
		Weibo w = activity.getActionTarget(activity.weibo);
		if(w!=null){
			activity.forward(w);
		}
	}

}
