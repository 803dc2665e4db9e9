/*
 * Click handler that calls LookActivity.reset whenever its view is tapped.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class LookRefreshClickListener implements View.OnClickListener {
	final LookActivity activity;

	LookRefreshClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onClick(View view) {
		activity.reset();
	}
}
