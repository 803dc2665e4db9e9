/*
 * Closes the message editor by finishing its activity when the bound view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class WritePersonalCloseListener implements View.OnClickListener
{
	final WritePersonalInfoActivity activity;
	
	WritePersonalCloseListener(WritePersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) 
	{
		activity.finish();
	}
	
}
