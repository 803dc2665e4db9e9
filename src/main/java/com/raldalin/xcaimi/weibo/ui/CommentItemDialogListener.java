/*
 * Handles a choice from a comment item's dialog for WeiboCommentActivity, using the list position
 * fixed at construction.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.DialogInterface;

class CommentItemDialogListener implements DialogInterface.OnClickListener {
	
	final WeiboCommentActivity activity;
	
	private final int position;

	CommentItemDialogListener(WeiboCommentActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 calls openRestoreComment and item 1 openUserSpace with that position; other
		// indexes do nothing.
		switch (which) {
		case 0:
			activity.openRestoreComment(position);
			break;
		case 1:
			activity.openUserSpace(position);
			break;
		}
	}
}
