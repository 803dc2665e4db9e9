/*
 * Opens the trade screen for the account type parsed by MySpaceInfoRunnable, going through
 * startActivityIfLoggedIn.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.vtrade.ui.VtradeMainActivity;

class MySpaceAccountButtonClickListener implements View.OnClickListener {

	MySpaceAccountButtonClickListener(MySpaceInfoRunnable infoRunnable) {
		owner = infoRunnable;
	}

	@Override
	public void onClick(View v) {
		Intent tradeIntent = new Intent(owner.activity, VtradeMainActivity.class);
		// An accountType of 0, the value left when nothing was parsed, is sent as 1; any other
		// value, such as 3, is passed unchanged.
		if (owner.activity.accountType != 0) {
			tradeIntent.putExtra("accountType", owner.activity.accountType);
		} else {
			tradeIntent.putExtra("accountType", 1);
		}
		owner.activity.startActivityIfLoggedIn(tradeIntent);
	}

	final MySpaceInfoRunnable owner;
}
