package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

/**
 * Click handler that asks the AtMeActivity to refresh its data.
 */
class AtMeRefreshClickListener2 implements View.OnClickListener {

	final AtMeActivity activity;
	
	AtMeRefreshClickListener2(AtMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMyHome();
	}

}
