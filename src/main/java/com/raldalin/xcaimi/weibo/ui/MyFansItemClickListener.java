/*
 * Handles a tap on a fan row by recording the tapped user's id on the activity. It then opens the
 * user's own space when that id matches the current user, or another user's space otherwise.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

class MyFansItemClickListener implements AdapterView.OnItemClickListener {
	final MyFansActivity activity;

	MyFansItemClickListener(MyFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes fansResponse's list, so that list must be in the order the adapter shows.
		UserInfo userInfo = (UserInfo) activity.fansResponse.getList().get(position);
		activity.lastUserId = userInfo.getUserId();
		// equals is called on currentUserId, so it has to be set before any row is tapped.
		// lastUserId keeps the tapped id after the new screen opens.
		if(activity.currentUserId.equals(activity.lastUserId)) {
			Intent goToUserSpaces = new Intent(activity, MySpaceActivity.class);
			activity.startActivityFlagged(goToUserSpaces);
		} else {
			Intent goToTaSpaces = new Intent(activity,TaSpaceActivity.class);
			// Only the other-user screen gets the id as the "userId" extra.
			goToTaSpaces.putExtra("userId", userInfo.getUserId());
			activity.startActivityFlagged(goToTaSpaces);
		}
	}
}
