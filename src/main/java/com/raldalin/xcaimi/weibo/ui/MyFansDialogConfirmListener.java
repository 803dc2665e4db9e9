/*
 * Dialog button listener that reloads the fans list through MyFansActivity.loadFans on every
 * press, whichever button index is passed.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class MyFansDialogConfirmListener implements DialogInterface.OnClickListener {
	final MyFansActivity activity;

	MyFansDialogConfirmListener(MyFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadFans();
	}
}
