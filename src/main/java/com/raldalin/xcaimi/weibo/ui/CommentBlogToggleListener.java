package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Reads commentModeButton's background rather than the clicked view's, and compares by
		// reference. commentMode is "0" or "1".
		if (activity.commentModeButton.getBackground() == activity.checkedIcon) {
			activity.commentModeButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.commentMode = "0";
		} else {
			activity.commentModeButton.setBackgroundDrawable(activity.checkedIcon);
			activity.commentMode = "1";
		}
	}
}
