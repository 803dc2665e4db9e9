/*
 * Calls requireUser on the index activity, then opens the rank screen with the account type as a
 * string extra, unlike the trade entry screen, which gets it as an int.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class RankClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	RankClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.requireUser();
		
		Intent intent = new Intent();
		intent.setClass(activity, VtradeRankActivity.class);
		intent.putExtra("accountType", new Integer(activity.accountType).toString());
		activity.startActivity(intent);
	}
}
