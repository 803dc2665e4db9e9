/*
 * Shows the soft keyboard for editText through the input method manager from its context, passing
 * no show flags.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class TransferWeiboShowKeyboardTask extends TimerTask {
	final TransferWeiboActivity activity;

	TransferWeiboShowKeyboardTask(TransferWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.editText
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		
		inputManager.showSoftInput(activity.editText, 0);
	}
}
