/*
 * Button handler for the retry dialog shown when the send-code request returns no response; it
 * only dismisses the dialog, so the code is requested again by hand.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class SendCodeDismissListener implements DialogInterface.OnClickListener {
	final ForgetPasswordActivity activity;

	SendCodeDismissListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
