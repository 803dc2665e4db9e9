/*
 * Empties every field of the sell form on click: the count, price and stock-code inputs plus the
 * sellable count, current price and name views held by the main activity.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	ClearFieldsClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.sellCountInput.setText("");
		activity.sellPriceInput.setText("");
		activity.stockCodeInput.setText("");
		activity.canSellCountView.setText("");
		activity.nowPriceView.setText("");
		activity.stockAbbrView.setText("");

	}

}
