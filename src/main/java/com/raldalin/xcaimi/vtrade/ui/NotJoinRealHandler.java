/*
 * Runs on the handler's looper. Message -1001 opens the activity's network dialog, 403 shows its
 * tip, and any other code reaches only the base handler.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class NotJoinRealHandler extends Handler {
	final VtradeNotJoinRealActivity activity;
	NotJoinRealHandler(VtradeNotJoinRealActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1001:
			activity.showNetworkDialog(activity,activity);
			break;
		case 403:
			activity.showTip();
			break;
		}
		super.handleMessage(msg);
	}
	
}
