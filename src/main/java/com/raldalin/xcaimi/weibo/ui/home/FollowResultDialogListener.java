/*
 * Dismisses the message dialog that FollowResultRunnable shows when a follow request fails; its
 * only button just cancels the dialog.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 关注结果 对话框
 */
class FollowResultDialogListener implements DialogInterface.OnClickListener {
	FollowResultDialogListener(FollowResultRunnable followResultRunnable) {
		owner = followResultRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final FollowResultRunnable owner;
}
