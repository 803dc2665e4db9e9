/*
 * Touch listener that tints a TextView while it is pressed: down sets a yellow highlight, and up,
 * cancel or outside set the text back to white. The view must be a TextView, or the cast throws.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class TextColorTouchListener implements View.OnTouchListener {

	final WeiboActivity activity;
	
	TextColorTouchListener(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				((TextView)v).setTextColor(Color.parseColor("#fbea5a"));
				break;			
			case MotionEvent.ACTION_CANCEL:
				((TextView)v).setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				((TextView)v).setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_UP:
				((TextView)v).setTextColor(Color.WHITE);
				break;						
			default:
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}

}
