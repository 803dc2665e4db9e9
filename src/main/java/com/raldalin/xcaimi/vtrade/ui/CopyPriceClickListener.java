/*
 * Fills the buy count input with whatever text the buyable count view shows, unchanged, so the buy
 * count check still applies to it on submit.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CopyPriceClickListener implements OnClickListener {

final VtradeMainActivity activity;
	
	CopyPriceClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.buyCountInput.setText(activity.canBuyCountView.getText());
	}
}
