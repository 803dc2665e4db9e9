/*
 * Handler that maps message codes to MyFavoriteActivity calls. Code 301 loads more, 302 opens the
 * item at the bundled "position", and 16777215 builds the message dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class MyFavoriteHandler extends Handler {
	final MyFavoriteActivity activity;

	MyFavoriteHandler(MyFavoriteActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.loadMore();
			break;
		case 302:
			int position = msg.getData().getInt("position");
			activity.openItem(position);
			break;
		case 16777215:
			activity.createMessageDialog();
			break;
		}
		super.handleMessage(msg);
	}
}
