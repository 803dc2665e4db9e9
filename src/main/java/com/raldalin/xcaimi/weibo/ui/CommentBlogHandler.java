/*
 * Handles what code 16777215 for CommentBlogActivity by hiding progress and toasting the
 * serverUnusable string; other codes only reach the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class CommentBlogHandler extends Handler {
	
	final CommentBlogActivity activity;

	CommentBlogHandler(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
		case 16777215:
			activity.hideProgress();
			Toast.makeText(activity, activity.getString(R.string.serverUnusable),
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
