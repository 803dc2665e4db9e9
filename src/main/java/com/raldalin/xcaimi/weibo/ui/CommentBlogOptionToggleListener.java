package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogOptionToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;

	CommentBlogOptionToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same reference test on the clicked view. secondToggleFlag is shared with
		// CommentBlogSecondToggleListener.
		if (v.getBackground() == activity.selectedBackground) {
			v.setBackgroundDrawable(activity.normalBackground);
			activity.secondToggleFlag = "0";
		} else {
			v.setBackgroundDrawable(activity.selectedBackground);
			activity.secondToggleFlag = "1";
		}
	}
}
