/*
 * Enables the title's left button and widens its hit rectangle, read in parent coordinates after
 * layout, by 20 px right and 15 px left, clamped at 0 (left 40 becomes 25, left 10 becomes 0),
 * then installs it as the parent's touch delegate.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TitleLeftButtonTouchDelegateTask implements Runnable {

	private final View view;
	final SuperActivity activity;

	TitleLeftButtonTouchDelegateTask(SuperActivity superActivity, View parentView) {
		activity = superActivity;
		view = parentView;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		activity.titleLeftButton.setEnabled(true);
		activity.titleLeftButton.getHitRect(rect);
		// Enlarge the button's touch area within its parent
		rect.right += 20;
		if (rect.left > 15)
			rect.left -= 15;
		else
			rect.left = 0;
		TouchDelegate touchdelegate = new TouchDelegate(rect,
				activity.titleLeftButton);
		// A view holds one touch delegate, so this replaces any set earlier on the same parent.
		view.setTouchDelegate(touchdelegate);
	}
}
