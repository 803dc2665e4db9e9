/*
 * Touch listener for the fourth of four chart tab buttons. On a press it gives the other three
 * buttons their plain backgrounds and marks this one active, then asks the activity to show chart
 * 4.
 */
package com.raldalin.xcaimi.stock.ui;

import android.view.MotionEvent;
import android.view.View;

import com.raldalin.xcaimi.R;

class FourthTabTouchListener implements View.OnTouchListener {

	final FullScreenLineActivity activity;
	
	FourthTabTouchListener(FullScreenLineActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.timeButton.setBackgroundResource(R.drawable.left);
			activity.dayButton.setBackgroundResource(R.drawable.middle);
			activity.weekButton.setBackgroundResource(R.drawable.middle);
			v.setBackgroundResource(R.drawable.right_active);
		}
		// This runs for every touch action, not only the press, and returning false leaves the
		// event unconsumed.
		activity.switchChart(4);
		return false;
	}
}
