/*
 * Dismisses the rank activity's title popup on any touch of the view and returns true, which
 * consumes the event.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	final VtradeRankActivity activity;
	PopupDismissTouchListener(VtradeRankActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.titlePopup.dismiss();
		return true;
	}
}
