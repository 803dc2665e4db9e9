/*
 * Touch listener that closes the activity's scope popup window on any touch event.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {

	final StockSuperActivity activity;

	DismissTouchListener(StockSuperActivity activity) {
		super();
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.scopePopupWindow.dismiss();
		// Returning true consumes the event, so the touched view gets no further handling of it.
		return true;
	}
}
