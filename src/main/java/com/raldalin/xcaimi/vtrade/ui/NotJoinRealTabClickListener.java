/*
 * Opens the title popup of VtradeNotJoinRealActivity whenever clicked, always passing 4 as the
 * account type.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class NotJoinRealTabClickListener implements View.OnClickListener {
	final VtradeNotJoinRealActivity activity;
	NotJoinRealTabClickListener(VtradeNotJoinRealActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTitlePopup(activity, 4);
	}
	
}
