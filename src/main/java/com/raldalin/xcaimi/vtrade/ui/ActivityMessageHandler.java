/*
 * Dispatches messages to the index activity's update methods, keyed by the message's what code.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {

final VtradeIndexActivity activity;
	
	ActivityMessageHandler(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Codes map as 1 revenue, 2 top revenue, 3 latest notice and 4 turnover; any other code
		// skips the switch and only reaches the base handler.
		switch(msg.what) {
		case 1:
			activity.applyRevenue();
			break;
		case 2:
			activity.applyTopRevenue();
			break;
		case 3:
			activity.applyLatestNotice();
			break;
		case 4:
			activity.applyTurnover();
			break;
		}
		super.handleMessage(msg);
	}

}
