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
		// copyQuoted returns null for a weibo that quotes none, and then the click does nothing.
		Weibo w = activity.copyQuoted(activity.weibo);
		if(w!=null){
			activity.transferWeibo(w);
		}
	}

}
