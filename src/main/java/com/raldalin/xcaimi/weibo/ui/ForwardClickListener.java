/*
 * Click handler that starts a repost of a copy of the weibo's quoted post through transferWeibo. A
 * null copy makes the click do nothing.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class ForwardClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	ForwardClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Weibo w = activity.copyQuoted(activity.weibo);
		if(w!=null){
			activity.transferWeibo(w);
		}
	}

}
