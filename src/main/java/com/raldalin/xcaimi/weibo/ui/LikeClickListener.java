/*
 * Click handler for the like button. A weibo that is already agreed only gets a toast; otherwise
 * the activity's recommend is called.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	LikeClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.agreed){
			activity.showToast("您已赞同!");
		}
		else
			activity.recommend();
	}

}
