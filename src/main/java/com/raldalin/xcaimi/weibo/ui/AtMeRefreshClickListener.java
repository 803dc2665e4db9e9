/*
 * Click listener that asks AtMeActivity to navigate with code 114 each time its view is clicked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class AtMeRefreshClickListener implements View.OnClickListener {
	final AtMeActivity activity;

	AtMeRefreshClickListener(AtMeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 114);
	}
}
