/*
 * Handler that calls promptRetry for message code 16777215 and ignores other codes. Every message
 * is then passed on to the base Handler.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
   	final LoginActivity activity;
   	LoginHandler(LoginActivity loginActivity){ activity = loginActivity;}
   	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16777215:
			activity.promptRetry();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
