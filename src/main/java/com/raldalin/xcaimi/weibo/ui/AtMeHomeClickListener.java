/*
 * Forwards each click to AtMeActivity.openMyHome; the clicked view itself is not consulted.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

/**
 * Click handler that opens MyHomeActivity.
 */
class AtMeHomeClickListener implements View.OnClickListener {

	final AtMeActivity activity;
	
	AtMeHomeClickListener(AtMeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openMyHome();
	}

}
