package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class FavoriteToggleClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	FavoriteToggleClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Collects the weibo, or asks before un-collecting it.
		activity.onFavoriteClick();
	}

}
