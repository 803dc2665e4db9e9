/*
 * Dismisses the retry dialog when its button is clicked and then reloads the messages through
 * loadMessages.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.DialogInterface;

class MyPersonalRetryListener implements DialogInterface.OnClickListener
{
	final MyPersonalInfoActivity activity;
	
	MyPersonalRetryListener(MyPersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(DialogInterface dlg, int arg1) 
	{
		dlg.dismiss();
		activity.loadMessages();
	}
	
}
