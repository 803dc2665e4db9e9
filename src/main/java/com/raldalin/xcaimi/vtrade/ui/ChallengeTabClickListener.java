/*
 * Opens the title popup of VtradeChallengeActivity whenever the tab is clicked, always passing 3
 * as the account type.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class ChallengeTabClickListener implements View.OnClickListener {
	final VtradeChallengeActivity activity;
	ChallengeTabClickListener(VtradeChallengeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTitlePopup(activity, 3);
	}
	
}
