/*
 * Touch listener for the first of four chart tab buttons. On a press it gives the other three
 * buttons their plain backgrounds and marks this one active, then asks the activity to show chart
 * 1.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.MotionEvent;
import android.view.View;

import com.raldalin.xcaimi.R;

class FirstTabTouchListener implements View.OnTouchListener {

	final FullScreenLineActivity activity;
	
	FirstTabTouchListener(FullScreenLineActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.dayButton.setBackgroundResource(R.drawable.middle);
			activity.weekButton.setBackgroundResource(R.drawable.middle);
			activity.monthButton.setBackgroundResource(R.drawable.right);
			v.setBackgroundResource(R.drawable.left_active);
		}
		// This runs for every touch action, not only the press, and returning false leaves the
		// event unconsumed.
		activity.switchChart(1);
		return false;
	}
}
