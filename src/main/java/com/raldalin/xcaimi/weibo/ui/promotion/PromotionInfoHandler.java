package com.raldalin.xcaimi.weibo.ui.promotion;

import android.os.Handler;
import android.os.Message;

/**
 * Reacts to a single message code by showing the dialog from promptRetry.
 */
class PromotionInfoHandler extends Handler
{
	final PromotionInfoActivity activity;
	
	PromotionInfoHandler(PromotionInfoActivity arg0)
	{
		this.activity = arg0;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 16777215:
				activity.promptRetry();
				break;
		}
        
		super.handleMessage(msg);
	}
}
