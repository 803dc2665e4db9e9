/*
 * Finishes the personal message activity when the bound view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.view.View;

class MyPersonalCloseListener implements View.OnClickListener
{
	final MyPersonalInfoActivity activity;
	
	MyPersonalCloseListener(MyPersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) 
	{
		activity.finish();
	}	
}
