/*
 * Flips firstChoiceButton between the checked and unchecked drawables. It sets replyType to "11"
 * when checked and "10" when unchecked.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class RestoreCommentToggleButtonClickListener implements View.OnClickListener {

	final RestoreCommentActivity activity;

	RestoreCommentToggleButtonClickListener(RestoreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The current state is read by reference identity of the background, so checkedIcon must
		// be the very instance that was set.
		if (activity.firstChoiceButton.getBackground() == activity.checkedIcon) {
			activity.firstChoiceButton
					.setBackgroundDrawable(activity.uncheckedIcon);
			activity.replyType = "10";
		} else {
			activity.firstChoiceButton.setBackgroundDrawable(activity.checkedIcon);
			activity.replyType = "11";
		}

	}

}
