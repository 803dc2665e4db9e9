/*
 * Turns a stock label's text to a highlight colour while it is pressed, and back to white on
 * release or cancel.
 */
package com.raldalin.xcaimi.adapter2;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class LabelTouchListener implements View.OnTouchListener {

	final WeiboListAdapter adapter;

	LabelTouchListener(WeiboListAdapter wla) {
		this.adapter = wla;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			((TextView) v).setTextColor(Color.parseColor("#fbea5a"));
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			((TextView) v).setTextColor(0xFFFFFFFF);
		}
		// Returning false leaves the event unconsumed, so the label's click listener still fires.
		return false;
	}
}
