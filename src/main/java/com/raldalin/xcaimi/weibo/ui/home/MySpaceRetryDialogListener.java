/*
 * Retry button of MySpaceActivity's reload dialog: calls loadSpaceData again without touching the
 * dialog.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 点击重试时触发该事件
 */
class MySpaceRetryDialogListener implements DialogInterface.OnClickListener {
	MySpaceRetryDialogListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadSpaceData();
	}

	final MySpaceActivity activity;
}
