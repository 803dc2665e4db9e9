/*
 * Dispatches WeiboCommentActivity messages: 301 loads the next page, 302 opens the comment at the
 * Bundle's "position" int, 16777215 shows the message dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class WeiboCommentHandler extends Handler {

	final WeiboCommentActivity activity;

	WeiboCommentHandler(WeiboCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.loadNextPage();
			break;
		case 302:
			Bundle data = msg.getData();
			int position = data.getInt("position");
			activity.openRestoreComment(position);
			break;
		case 16777215:
			activity.createMessageDialog();
			break;
		}
		// Base handling runs after the switch, for every code.
		super.handleMessage(msg);
	}
}
