/*
 * Click handler for reply that comments on a copy of the weibo's quoted post from copyQuoted, and
 * does nothing when that copy is null.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class ReplyClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	ReplyClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Weibo w = activity.copyQuoted(activity.weibo);
		if(w!=null){
			activity.commentWeibo(w);
		}
	}

}
