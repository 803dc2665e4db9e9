/*
 * Sends the user to login when not logged in, otherwise to the trading screen with the account
 * type as an int extra.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

class TradeEntryClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	TradeEntryClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(!activity.isLoggedIn()) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			// handlerResult is put as a short with value 1, so the login screen must read it as a
			// short extra.
			loginIntent.putExtra("handlerResult", (short) 1);
			activity.startActivity(loginIntent);
		} else {
			Intent intent = new Intent(activity, VtradeMainActivity.class);
			intent.putExtra("accountType", activity.accountType);
			activity.startActivity(intent);
		}
	}
}
