/*
 * Runs on the handler's looper. Message -1001 opens the rank activity's network dialog, 423 shows
 * the rank list, and any other code goes only to the base handler.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class RankHandler extends Handler {
	final VtradeRankActivity activity;
	RankHandler(VtradeRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1001:
			activity.showNetworkDialog(activity,activity);
			break;	
		case 423:
			activity.showRankList();
			break;
		}
		super.handleMessage(msg);
	}
	
}
