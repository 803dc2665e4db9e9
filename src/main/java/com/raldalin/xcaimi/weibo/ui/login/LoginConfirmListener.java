/*
 * Dialog button handler that sets networkErrorPending before calling doLogin, so the flag is
 * already set when login runs again.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.DialogInterface;

class LoginConfirmListener implements
DialogInterface.OnClickListener{
	final LoginActivity activity;
	LoginConfirmListener(LoginActivity loginActivity){ activity = loginActivity;}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.networkErrorPending = true;
		activity.doLogin();
		
	}
	
}
