/*
 * Runnable that enables the line button and widens its touch area by 10 pixels on each side. The
 * widened area is installed as a TouchDelegate on the view given to the constructor.
 */
package com.raldalin.xcaimi.stock.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander implements Runnable {

	final MyStockActivity activity;
	
	/** The view. */
	private final View view;

	TouchAreaExpander(MyStockActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		Rect delegateArea = new Rect();
		activity.lineButton.setEnabled(true);
		activity.lineButton.getHitRect(delegateArea);
		delegateArea.right += 10;
		// The left edge is clamped at 0. For example, a left of 6 becomes 0 and a left of 25
		// becomes 15.
		delegateArea.left = delegateArea.left > 10 ? delegateArea.left - 10 : 0;
		TouchDelegate touchDelegate = new TouchDelegate(delegateArea,
				activity.lineButton);
		view.setTouchDelegate(touchDelegate);
	}
}
