/*
 * Click handler on the quoted post that opens the comment flow for a copy of it. If there is no
 * copy, nothing happens.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

import com.raldalin.xcaimi.weibo.model.Weibo;

class QuoteClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	QuoteClickListener(WeiboActivity activity){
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
