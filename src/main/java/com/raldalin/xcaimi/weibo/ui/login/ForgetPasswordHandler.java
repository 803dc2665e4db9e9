/*
 * Routes messages to ForgetPasswordActivity: 901 and 906 match the codes the send-code and reset
 * JsonTasks are built with, 16777215 opens the retry prompt, and -1001, posted by the click
 * listeners when offline, shows a toast.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordHandler extends Handler {
	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16777215:
			this.activity.promptRetry();
			break;
		case 901:
			this.activity.onSendCodeResult();
			break;
		case 906:
			this.activity.onResetResult();
			break;
		case -1001:
			this.activity.showShortToast("无可用网络");
		}
		super.handleMessage(msg);
	}
}
