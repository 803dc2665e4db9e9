/*
 * Opens the profile edit screen through startActivityIfLoggedIn rather than startActivityFlagged,
 * with no extras.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.user.EditActivity;

class MySpaceEditClickListener implements View.OnClickListener {
	MySpaceEditClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditActivity.class);
		activity.startActivityIfLoggedIn(intent);
	}

	final MySpaceActivity activity;
}
