/*
 * Opens the Weibo screen with the index activity's latestWeiboId as the weiboId extra; the id is
 * read at click time, not when the listener is built.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.raldalin.xcaimi.weibo.ui.WeiboActivity;

class WeiboClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	WeiboClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, WeiboActivity.class);
		intent.putExtra("weiboId", activity.latestWeiboId);
		activity.startActivity(intent);
	}
}
