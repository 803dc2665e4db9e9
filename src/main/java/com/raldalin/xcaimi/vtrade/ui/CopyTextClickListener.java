/*
 * On click, copies the text shown in the activity's sellable-count view into its sell-count input,
 * replacing whatever was typed there.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class CopyTextClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	CopyTextClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.sellCountInput.setText(activity.canSellCountView.getText());
	}

}
