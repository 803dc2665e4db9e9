/*
 * Click listener that asks TransferWeiboActivity to navigate with code 114 each time its view is
 * clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TransferWeiboBackClickListener implements View.OnClickListener {
	final TransferWeiboActivity activity;

	TransferWeiboBackClickListener(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 114);
	}

}
