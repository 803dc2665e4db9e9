/*
 * Message handler for BigPicActivity that only passes every message on to the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class BigPicHandler extends Handler {

	final BigPicActivity activity;

	BigPicHandler(BigPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
	}
}
