/*
 * Dismisses the activity's popup window on any touch of the view it is attached to, and returns
 * true so the touch goes no further.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements android.view.View.OnTouchListener {

	final SuperActivity activity;

	PopupDismissTouchListener(SuperActivity superActivity) {
		activity = superActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		activity.popupWindow.dismiss();
		return true;
	}

}
