package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogSecondToggleListener implements View.OnClickListener {

	final CommentBlogActivity activity;

	CommentBlogSecondToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checks optionToggleButton rather than the clicked view. The flag is set to "0" or "1"
		// together with the background.
		if (activity.optionToggleButton.getBackground() == activity.checkedIcon) {
			activity.optionToggleButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteMode = "0";
		} else {
			activity.optionToggleButton.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteMode = "1";
		}
	}
}
