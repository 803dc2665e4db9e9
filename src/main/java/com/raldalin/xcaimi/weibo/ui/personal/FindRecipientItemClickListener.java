/*
 * Opens the message editor for the tapped user in the recipient search list, unless that user is
 * the signed-in one.
 */
package com.raldalin.xcaimi.weibo.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.R;

import java.util.HashMap;

class FindRecipientItemClickListener implements AdapterView.OnItemClickListener
{
	final FindRecipientActivity activity;
	
	FindRecipientItemClickListener(FindRecipientActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onItemClick(AdapterView<?> args0, View arg1, int arg2, long arg3) 
	{
		// arg2 indexes activity.userItems, whose entries are maps read under the keys "userId" and
		// "nickname".
		HashMap one = (HashMap)activity.userItems.get(arg2);
		String userId = (String) one.get("userId");
		String userName =(String) one.get("nickname");
		
		// The trimmed id is compared with getUserId, and a null userId skips the check and still
		// opens the editor.
		if(userId != null && userId.trim().equals(activity.getUserId()))
		{
			activity.showLongToast("不能给自己发私信！");
		}
		else
		{
			Intent intent = new Intent(activity, WritePersonalInfoActivity.class);
			intent.putExtra("toUserName", userName);
			intent.putExtra("toUserId", userId);
			activity.startActivityFlagged(intent);
		}
	}	
}
