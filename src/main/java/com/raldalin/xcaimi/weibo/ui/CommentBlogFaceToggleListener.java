package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogFaceToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogFaceToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Compares drawables by reference on the clicked view. commentMode is shared with
		// CommentBlogToggleListener.
		if (v.getBackground() == activity.checkedIcon) {
			v.setBackgroundDrawable(activity.uncheckedIcon);
			activity.commentMode = "0";
		} 
		else {
			v.setBackgroundDrawable(activity.checkedIcon);
			activity.commentMode = "1";
		}
	}
}
