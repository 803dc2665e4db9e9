/*
 * Button handler for ForgetPasswordActivity's retry prompt; clicking only cancels the dialog and
 * sends no request again.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ForgetPasswordActivity activity;

	CancelDialogListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
