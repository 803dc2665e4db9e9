/*
 * Shows the soft keyboard for contentEditText, using the input method manager from that field's
 * context.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to the input view, so it runs on the UI thread.
 */
class RestoreCommentShowKeyboardTask extends TimerTask {
	final RestoreCommentActivity activity;

	RestoreCommentShowKeyboardTask(RestoreCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.contentEditText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		
		// Flag 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
		inputManager.showSoftInput(activity.contentEditText, 0);
	}
}
