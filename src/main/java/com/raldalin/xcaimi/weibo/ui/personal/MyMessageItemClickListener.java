/*
 * Opens the conversation screen for the tapped row of the message list and passes the other
 * party's id and name as strings.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener
{
	final MyPersonalInfoActivity activity;

	MyMessageItemClickListener(MyPersonalInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
	{
	
		Intent intent = new Intent();
		intent.setClass(activity, EachMsgActivity.class);
		// Appending to a StringBuilder turns whatever is stored under "toUserId" into a string,
		// int ids included, and a missing key becomes "null".
		intent.putExtra("toUserId", (new StringBuilder()).append(((HashMap)activity.displayItems.get(arg2)).get("toUserId")).toString());
		intent.putExtra("toUserName", (new StringBuilder()).append(((HashMap)activity.displayItems.get(arg2)).get("toUserName")).toString());
		activity.startActivityFlagged(intent);
	}	
}
