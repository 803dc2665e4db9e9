/*
 * Dialog button listener that restarts the weibo load through MyWeiboActivity.loadWeibos on each
 * press.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyWeiboDialogConfirmListener implements DialogInterface.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboDialogConfirmListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadWeibos();
	}
}
