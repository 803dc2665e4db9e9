package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Reads toggleButton's background rather than the clicked view's, and compares by
		// reference. toggleFlag is "0" or "1".
		if (activity.toggleButton.getBackground() == activity.selectedBackground) {
			activity.toggleButton.setBackgroundDrawable(activity.normalBackground);
			activity.toggleFlag = "0";
		} else {
			activity.toggleButton.setBackgroundDrawable(activity.selectedBackground);
			activity.toggleFlag = "1";
		}
	}
}
