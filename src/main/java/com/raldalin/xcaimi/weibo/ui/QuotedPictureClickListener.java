package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class QuotedPictureClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	QuotedPictureClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Shows the quoted weibo's picture full size.
		activity.showOrgImage(activity.weibo.getQuoteOriginalPic());
	}

}
