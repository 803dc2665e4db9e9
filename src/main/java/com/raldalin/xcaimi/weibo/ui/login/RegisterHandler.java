/*
 * Routes registration messages. Code -1001 shows a no-network toast, 901 and 902 hand over the
 * send-code and register results, and 16777215 prompts a retry.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1001:
			activity.showShortToast("无可用网络");
			break;
		case 901:
			activity.onSendCodeResult();
			break;
		case 902:
			activity.onRegisterResult();
			break;
		case 16777215:
			activity.promptRetry();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
