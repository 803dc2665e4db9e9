/*
 * Maps message codes to promotion list actions. Code 301 loads the next page, 904 opens the
 * promotion at the bundle's "position" (0 if it is absent), and 16777215 shows the retry dialog.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.os.Handler;
import android.os.Message;

class PromotionListHandler extends Handler
{
	final PromotionListActivity activity;
	
	PromotionListHandler(PromotionListActivity arg0)
	{
		this.activity = arg0;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
        switch(msg.what)
        {
            case 301:
            	activity.onLoadMore();
                break;
            case 904:
            	int position = msg.getData().getInt("position");
            	activity.openPromotion(position);
            	break;
            case 16777215:
            	activity.showRetryDialog();
        }
        super.handleMessage(msg);
	}
}
