package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogSecondToggleListener implements View.OnClickListener {

	final CommentBlogActivity activity;

	CommentBlogSecondToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checks secondToggleButton rather than the clicked view. The flag is set to "0" or "1"
		// together with the background.
		if (activity.secondToggleButton.getBackground() == activity.selectedBackground) {
			activity.secondToggleButton.setBackgroundDrawable(activity.normalBackground);
			activity.secondToggleFlag = "0";
		} else {
			activity.secondToggleButton.setBackgroundDrawable(activity.selectedBackground);
			activity.secondToggleFlag = "1";
		}
	}
}
