/*
 * Message handler for BlogInfoWebActivity that only passes every message on to the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class BlogInfoHandler extends Handler {
	
	final BlogInfoWebActivity activity;

	BlogInfoHandler(BlogInfoWebActivity activity) {
		this.activity = activity;		
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
