/*
 * Click handler that closes the full-size image dialog held by the activity, leaving the weibo
 * screen open.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	DismissClickListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.orgImageDialog.dismiss();
	}

}
