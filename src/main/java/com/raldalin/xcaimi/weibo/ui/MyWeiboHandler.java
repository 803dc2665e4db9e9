/*
 * Handler mapping message codes to MyWeiboActivity calls. Code 301 loads from the extras, 302
 * opens the bundled "position", and 16777215 builds the message dialog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class MyWeiboHandler extends Handler {
	final MyWeiboActivity activity;

	MyWeiboHandler(MyWeiboActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 301:
			activity.loadWeibosFromExtra();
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
