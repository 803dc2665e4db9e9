/*
 * Click listener that hands an Intent for MyHomeActivity to
 * MyFansActivity.startActivityIfLoggedIn, so the activity decides whether the screen is launched.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

class MyFansOpenHomeClickListener implements View.OnClickListener {
	final MyFansActivity activity;

	MyFansOpenHomeClickListener(MyFansActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.startActivityIfLoggedIn(new Intent(activity,
				MyHomeActivity.class));
	}
}
