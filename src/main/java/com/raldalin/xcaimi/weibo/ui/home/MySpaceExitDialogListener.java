/*
 * Exit button of a MySpaceActivity dialog: dismisses the dialog before finishing the activity, so
 * the dialog window is not left behind.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 点击退出时触发该事件
 */
class MySpaceExitDialogListener implements DialogInterface.OnClickListener {
	MySpaceExitDialogListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

	final MySpaceActivity activity;
}
