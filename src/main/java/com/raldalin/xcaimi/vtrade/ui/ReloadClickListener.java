/*
 * Opens the main activity's title popup for its current account type whenever the view is clicked.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final VtradeMainActivity activity;
	ReloadClickListener(VtradeMainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTitlePopup(activity, activity.accountType);
	}
	
}
