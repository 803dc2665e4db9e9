/*
 * Handler for the web screen that acts on no codes and passes every message to the default Handler
 * behaviour.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.os.Handler;
import android.os.Message;

class PromotionWebHandler extends Handler
{
	final PromotionWebActivity activity;
	
	PromotionWebHandler(PromotionWebActivity arg0)
	{
		this.activity = arg0;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
	}
}
