/*
 * Click listener that asks MyStockActivity to show its popup window, passing the activity itself
 * as the argument.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

	final MyStockActivity activity;

	ToolbarClickListener(MyStockActivity activity) {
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
		activity.showPopupWindow(activity);
	}
}
