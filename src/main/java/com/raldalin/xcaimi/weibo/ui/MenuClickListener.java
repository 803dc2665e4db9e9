package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	MenuClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Collects the weibo, or asks before un-collecting it.
		activity.onFavoriteClick();
	}

}
