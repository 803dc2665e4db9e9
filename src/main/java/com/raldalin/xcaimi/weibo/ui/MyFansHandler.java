/*
 * Handler that turns posted messages into MyFansActivity calls by their what code; other codes do
 * nothing before the base handler runs.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class MyFansHandler extends Handler {
	final MyFansActivity activity;

	MyFansHandler(MyFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.loadMoreFans();
			break;
		case 302:
			// A bundle without a "position" key yields 0 from getInt, so the first row is used.
			int position = msg.getData().getInt("position");
			activity.openSpace(position);
			break;
		case 16777215:
			activity.createMessageDialog();
			break;
		case 905:
			position = msg.getData().getInt("position");
			activity.onItemFollowToggle(position);
			break;
		}
		super.handleMessage(msg);
	}
}
