/*
 * Dialog button handler that retries loading by calling WeiboCommentActivity.loadComments,
 * whichever button index is passed.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class WeiboCommentRetryDialogListener implements DialogInterface.OnClickListener {
	
	final WeiboCommentActivity activity;
	
	WeiboCommentRetryDialogListener(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadComments();
	}
}
