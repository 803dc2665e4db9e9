package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogOptionToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;

	CommentBlogOptionToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same reference test on the clicked view. quoteMode is shared with
		// CommentBlogSecondToggleListener.
		if (v.getBackground() == activity.checkedIcon) {
			v.setBackgroundDrawable(activity.uncheckedIcon);
			activity.quoteMode = "0";
		} else {
			v.setBackgroundDrawable(activity.checkedIcon);
			activity.quoteMode = "1";
		}
	}
}
