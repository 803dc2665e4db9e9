/*
 * Turns message codes into updates on the recipient search screen. Code -10000 hands off to
 * handleSearchResult, and 16777215 hides progress and shows a long serverUnusable toast. Any other
 * code does nothing.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class FindRecipientHandler extends Handler
{
	final FindRecipientActivity activity;
	
	FindRecipientHandler(FindRecipientActivity arg0)
	{
		activity = arg0;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch(msg.what)
		{
			case -10000:
				activity.handleSearchResult();
				break;
				
			case 16777215:
				activity.hideProgress();
				Toast.makeText(activity, activity.getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
