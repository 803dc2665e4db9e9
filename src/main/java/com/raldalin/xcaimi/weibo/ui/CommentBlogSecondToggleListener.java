package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogSecondToggleListener implements View.OnClickListener {

	final CommentBlogActivity activity;

	CommentBlogSecondToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checks quoteModeButton rather than the clicked view. The flag is set to "0" or "1"
		// together with the background.
		if (activity.quoteModeButton.getBackground() == activity.checkedIcon) {
			activity.quoteModeButton.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteMode = "0";
		} else {
			activity.quoteModeButton.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteMode = "1";
		}
	}
}
