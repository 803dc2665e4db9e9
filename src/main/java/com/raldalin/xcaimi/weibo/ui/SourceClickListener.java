/*
 * Click handler on the quoted post's picture. It reads activity.weibo at click time, so the
 * picture follows whichever weibo is bound.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class SourceClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	SourceClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shows the quoted weibo's picture full size.
		activity.showOrgImage(activity.weibo.getQuoteOriginalPic());
	}

}
