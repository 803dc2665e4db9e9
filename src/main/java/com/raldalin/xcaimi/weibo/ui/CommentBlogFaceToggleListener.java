package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogFaceToggleListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogFaceToggleListener(CommentBlogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Compares drawables by reference on the clicked view. toggleFlag is shared with
		// CommentBlogToggleListener.
		if (v.getBackground() == activity.selectedBackground) {
			v.setBackgroundDrawable(activity.normalBackground);
			activity.toggleFlag = "0";
		} 
		else {
			v.setBackgroundDrawable(activity.selectedBackground);
			activity.toggleFlag = "1";
		}
	}
}
