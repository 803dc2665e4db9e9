/*
 * Handles MySpaceActivity messages; only code 16777215 acts, showing the reload dialog, and every
 * code then goes to the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.os.Handler;
import android.os.Message;

class MySpaceHandler extends Handler {
	MySpaceHandler(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16777215:
			activity.showReloadDialog();
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}

	final MySpaceActivity activity;
}
