/*
 * Routes messages for LookActivity by their what code. One code opens the message dialog. Code 301
 * calls loadAroundWeibo when a user is present and promptLogin otherwise. Code 302 opens a user
 * space at the row stored under "position". Every message also reaches the base handler.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class LookHandler extends Handler {
	final LookActivity activity;

	LookHandler(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 16777215:
			activity.createMessageDialog();
			break;

		case 301:
			if (activity.requireUser() != null) {
				activity.loadAroundWeibo();
			} else {
				activity.promptLogin();
			}
			break;

		case 302:
			Bundle bundle = message.getData();
			int position = bundle.getInt("position");
			activity.openUserSpace(position);
			break;
		}
		super.handleMessage(message);
	}
}
