/*
 * Click handler that opens MyHomeActivity's scope popup, passing the activity itself as the
 * argument.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.view.View;

class MyHomeActionClickListener implements View.OnClickListener {
	MyHomeActionClickListener(MyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showScopePopup(activity);
	}

	final MyHomeActivity activity;
}
