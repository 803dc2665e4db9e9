/*
 * Handles the send outcome for the message editor. Code 307 hides progress and passes control to
 * handleSendResult, and 16777215 hides progress and shows a long serverUnusable toast.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldalin.xcaimi.R;

class WritePersonalHandler extends Handler
{
	final WritePersonalInfoActivity activity;
	
	WritePersonalHandler(WritePersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch(msg.what)
		{
			case 307:
				activity.hideProgress();
				activity.handleSendResult();
				break;
			case 16777215:
				activity.hideProgress();
				Toast.makeText(activity, activity.getString(R.string.serverUnusable), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
