package com.raldalin.xcaimi.stock.ui;

import android.view.View;

class FullScreenLineClickListener implements View.OnClickListener {

	final MyStockActivity activity;

	FullScreenLineClickListener(MyStockActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// A click only calls openSelectedFullScreenLine. No request is sent here.
		activity.openSelectedFullScreenLine();
	}
}
