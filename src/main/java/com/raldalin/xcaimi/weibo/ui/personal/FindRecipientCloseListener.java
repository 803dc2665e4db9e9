/*
 * Closes the recipient search screen by calling finish on the activity it was given when its view
 * is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class FindRecipientCloseListener implements View.OnClickListener
{
	final FindRecipientActivity activity;
	
	FindRecipientCloseListener(FindRecipientActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) 
	{
		activity.finish();
	}
	
}
