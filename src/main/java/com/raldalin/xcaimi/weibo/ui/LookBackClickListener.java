/*
 * Click handler that starts LookActivity's login check whenever its view is tapped.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class LookBackClickListener implements View.OnClickListener {
	final LookActivity activity;

	LookBackClickListener(LookActivity lookactivity) {
		super();
		activity = lookactivity;
	}

	@Override
	public void onClick(View view) {
		activity.startLoginCheck();
	}
}
