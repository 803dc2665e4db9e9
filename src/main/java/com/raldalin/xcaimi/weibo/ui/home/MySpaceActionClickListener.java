/*
 * Click handler that opens MySpaceActivity's scope popup, with the activity as both receiver and
 * argument.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class MySpaceActionClickListener implements View.OnClickListener {
	MySpaceActionClickListener(MySpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showScopePopup(activity);
	}

	final MySpaceActivity activity;
}
