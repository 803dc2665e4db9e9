/*
 * Click handler that calls CommentBlogActivity.navigateTo with code 114, the same code used after
 * a successful comment.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class CommentBlogCloseClickListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;
	
	CommentBlogCloseClickListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 114);
	}
}
