/*
 * Click handler for share that passes a copy of the weibo's quoted post to transferWeibo, and does
 * nothing when copyQuoted returns null.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class ShareClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	ShareClickListener(WeiboActivity activity){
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
