/*
 * Validates the comment box before CommentBlogActivity.submitComment sends it with the activity's
 * wbid.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;
import android.widget.Toast;

class CommentBlogSendClickListener implements View.OnClickListener {
	
	final CommentBlogActivity activity;

	CommentBlogSendClickListener(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Links are replaced first, then every space is removed, not just the ends, before counting.
		int length = activity.editText.getText().toString().replaceAll("http://[^ ]+", "123456")
				.replaceAll(" ", "").length();
		if (length == 0) {
			Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else if (length > 140) {
			Toast.makeText(activity, "输入达到上限", Toast.LENGTH_SHORT).show();
		} else {
			final String text = activity.editText.getText().toString();
			activity.submitComment(text,activity.wbid);
		}
	}
}
