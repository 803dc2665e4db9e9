/*
 * Click handler that opens the comment flow for a copy of the weibo's quoted post. When copyQuoted
 * yields null, the click does nothing.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class CommentClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	CommentClickListener(WeiboActivity activity){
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
