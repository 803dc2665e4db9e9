/*
 * Runs MyHomeActivity actions for the message codes it receives: loading older items, opening a
 * user's space, loading unread counts, showing an image, or showing the reload dialog.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.os.Handler;
import android.os.Message;

import com.raldalin.xcaimi.weibo.model.Weibo;

/**
 * 我的主页相关的事件
 */
class MyHomeHandler extends Handler {
	MyHomeHandler(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.loadOlderWeibo();
			break;
		case 302: { // 切换到用户首页
			// The position indexes weiboItems directly, with no header offset unlike the item
			// click listener, and null entries are skipped.
			int position = msg.getData().getInt("position");
			Weibo weibo = activity.weiboItems.get(position);
			if (weibo != null) {
				activity.openUserSpace(weibo.getUser(), activity.spaceSource);
			}
			break;
		}
		case 303:
			activity.loadUnreadCount();
			break;
		case 306:
			activity.showWeiboImage();
			break;
		// Message 16777215 shows the reload dialog; MySpaceHandler uses the same code for its own
		// dialog.
		case 16777215:
			activity.showReloadDialog();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

	final MyHomeActivity activity;
}
