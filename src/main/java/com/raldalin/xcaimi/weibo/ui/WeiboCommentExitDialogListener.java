/*
 * Dialog button handler that finishes the WeiboCommentActivity it was built with, whichever button
 * index is passed.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class WeiboCommentExitDialogListener implements DialogInterface.OnClickListener {
	
	final WeiboCommentActivity activity;
	
	WeiboCommentExitDialogListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
