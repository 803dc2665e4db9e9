/*
 * Finishes VtradeMainActivity when the attached view is clicked, with no other work.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	FinishClickListener(VtradeMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
