/*
 * Handles what code 16777215 for WriteMicroBlogActivity by hiding progress and toasting the
 * serverUnusable string; other codes only reach the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class WriteMicroBlogHandler extends Handler {
	
	final WriteMicroBlogActivity activity;

	WriteMicroBlogHandler(WriteMicroBlogActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 16777215 :
			activity.hideProgress();
			Toast.makeText(activity, activity.getString(R.string.serverUnusable), 
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
