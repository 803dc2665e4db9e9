/*
 * Timer task that asks the input method service to show the soft keyboard for
 * CommentBlogActivity's editText.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class CommentBlogShowKeyboardTask extends TimerTask {
	
	final CommentBlogActivity activity;

	CommentBlogShowKeyboardTask(CommentBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 自动打开软键盘
		InputMethodManager inputManager = (InputMethodManager) activity.editText
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 passes no extra show options.
		inputManager.showSoftInput(activity.editText, 0);
	}
}
