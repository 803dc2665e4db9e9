/*
 * Sends VtradeRankActivity to the screen identified by code 115 when clicked.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class RankLoadClickListener implements View.OnClickListener {
	final VtradeRankActivity activity;
	RankLoadClickListener(VtradeRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.navigateTo((short) 115);
	}
}
