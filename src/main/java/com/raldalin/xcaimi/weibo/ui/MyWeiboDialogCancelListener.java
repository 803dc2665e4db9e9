/*
 * Dialog button listener that finishes MyWeiboActivity when pressed, whichever button index is
 * passed.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyWeiboDialogCancelListener implements DialogInterface.OnClickListener {
	final MyWeiboActivity activity;

	MyWeiboDialogCancelListener(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
