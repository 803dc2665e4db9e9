/*
 * Opens the rank activity's rank popup each time the attached view is clicked.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class RankRefreshClickListener implements View.OnClickListener {
	final VtradeRankActivity activity;
	RankRefreshClickListener(VtradeRankActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showRankPopup(activity);
	}
	
}
