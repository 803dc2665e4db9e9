/*
 * Sends VtradeNotJoinRealActivity to the screen identified by code 115 when clicked.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class LoadDataClickListener implements View.OnClickListener {
	final VtradeNotJoinRealActivity activity;
	LoadDataClickListener(VtradeNotJoinRealActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 115);
	}
}
