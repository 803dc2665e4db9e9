/*
 * Toggles the clicked view's background between checkedIcon and uncheckedIcon, compared by
 * identity, and sets replyType to "11" or "10" to match.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class RestoreCommentToggleClickListener implements View.OnClickListener {
	final RestoreCommentActivity activity;

	RestoreCommentToggleClickListener(RestoreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getBackground() == activity.checkedIcon) {
			v.setBackgroundDrawable(activity.uncheckedIcon);
			activity.replyType = "10";
		} else {
			v.setBackgroundDrawable(activity.checkedIcon);
			activity.replyType = "11";
		}
	}
}
