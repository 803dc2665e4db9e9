/*
 * Button handler for the message LoginResultRunnable shows when login fails with error 411;
 * clicking only dismisses the dialog.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class LoginErrorDismissListener implements DialogInterface.OnClickListener {
	final LoginResultRunnable resultRunnable;

	LoginErrorDismissListener(LoginResultRunnable resultRunnable) {
		this.resultRunnable = resultRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
