/*
 * Clears the three buy inputs and the balance, buyable count, current price and abbreviation
 * displays of the trading activity.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;

class ClearFormClickListener implements OnClickListener {

	final VtradeMainActivity activity;
	
	ClearFormClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.buyCountInput.setText("");
		activity.buyPriceInput.setText("");
		activity.stockCodeInput.setText("");
		
		activity.availableBalanceView.setText("");
		activity.canBuyCountView.setText("");
		activity.nowPriceView.setText("");
		
		activity.stockAbbrView.setText("");
	}
}
