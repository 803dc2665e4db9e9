/*
 * Starts the recipient search screen through startActivityFlagged when the bound view on the
 * personal message activity is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.view.View;

class OpenFindRecipientListener implements View.OnClickListener
{
	final MyPersonalInfoActivity activity;
	
	OpenFindRecipientListener(MyPersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) 
	{
		activity.startActivityFlagged(new Intent(activity, FindRecipientActivity.class));
	}
}
