/*
 * Dialog button handler that RegisterActivity.promptRetry passes to showRetryDialog; its onClick
 * performs no action.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class RegisterDialogClickListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	RegisterDialogClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
