/*
 * Enables the title's right button and widens its hit rectangle, read in parent coordinates after
 * layout, by 15 px right and 20 px left, clamped at 0 (left 50 becomes 30, left 12 becomes 0),
 * then installs it as the parent's touch delegate.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TitleRightButtonTouchDelegateTask implements Runnable {

	private final View view;
	final SuperActivity activity;

	TitleRightButtonTouchDelegateTask(SuperActivity superActivity, View parentView) {
		activity = superActivity;
		view = parentView;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		activity.titleRightButton.setEnabled(true);
		activity.titleRightButton.getHitRect(rect);
		// Enlarge the button's touch area within its parent
		rect.right += 15;
		if (rect.left > 20)
			rect.left -= 20;
		else
			rect.left = 0;
		TouchDelegate touchdelegate = new TouchDelegate(rect,
				activity.titleRightButton);
		// A view holds one touch delegate, so this replaces any set earlier on the same parent.
		view.setTouchDelegate(touchdelegate);
	}
}
