package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class AtMeBackClickListener implements View.OnClickListener {
	final AtMeActivity activity;

	AtMeBackClickListener(AtMeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Code 114 matches what the other screens' buttons pass to navigateTo.
		activity.navigateTo((short) 114);
	}
}
