/*
 * Dismisses the message dialog that UnfollowResultRunnable shows when an unfollow request fails;
 * its only button just cancels the dialog.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.DialogInterface;

/**
 * 退关注 对话框
 */
class UnfollowDialogListener implements DialogInterface.OnClickListener {
	UnfollowDialogListener(UnfollowResultRunnable unfollowResultRunnable) {
		owner = unfollowResultRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	final UnfollowResultRunnable owner;
}
