package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Reads faceToggleButton's background rather than the clicked view's, and compares by
		// reference. commentMode is "0" or "1".
		if (activity.faceToggleButton.getBackground() == activity.checkedIcon) {
			activity.faceToggleButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.commentMode = "0";
		} else {
			activity.faceToggleButton.setBackgroundDrawable(activity.checkedIcon);
			activity.commentMode = "1";
		}
	}
}
