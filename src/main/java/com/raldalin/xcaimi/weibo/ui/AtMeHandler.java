/*
 * Routes messages posted to the at-me screen's handler into AtMeActivity calls on the main thread.
 * 301 loads the next page, and 302 opens the space of the row whose index travels in the message's
 * data bundle.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.os.Handler;
import android.os.Message;

class AtMeHandler extends Handler {

	final AtMeActivity activity;
	
	AtMeHandler(AtMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg){
		// Same message codes as WeiboHandler, mapped to AtMeActivity actions. 16777215 shows the retry dialog.
		switch(msg.what){
			case 301:{
				activity.loadNextPage();
				break;
			}
			case 302:{
				// A missing "position" key reads as 0, so the first row opens.
				int position = msg.getData().getInt("position");
				activity.openSpaceAt(position);
				break;
			}
			case 16777215: {
				activity.createMessageDialog();
				break;
			}
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
