/*
 * Navigation click listener that chooses the screen to go to from the search activity's domain
 * value.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.more2.MoreActivity;

class SearchNavClickListener implements View.OnClickListener {

	final StockSearchActivity activity;

	SearchNavClickListener(StockSearchActivity activity) {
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
		// Domain 111, and any value other than 999, starts MyStockActivity with startActivity.
		// Only 999 opens MoreActivity, through startActivityFlagged.
		if (activity.domain == 111) {
			Intent intent = new Intent(activity, MyStockActivity.class);
			activity.startActivity(intent);
		} else if (activity.domain == 999) {
			Intent intent = new Intent(activity, MoreActivity.class);
			activity.startActivityFlagged(intent);
		} else {
			// by default, return to MyStockActivity
			Intent intent = new Intent(activity, MyStockActivity.class);
			activity.startActivity(intent);
		}
	}
}
