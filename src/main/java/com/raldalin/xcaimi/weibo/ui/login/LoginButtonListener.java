/*
 * Click handler for the login button. It copies the account and password text into the activity
 * and calls doLogin only when both are non-empty. Otherwise it shows a message dialog with a
 * cancel button.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

class LoginButtonListener implements
		View.OnClickListener {
	final LoginActivity activity;
	LoginButtonListener(LoginActivity loginActivity){ activity = loginActivity; }
	
	@Override
	public void onClick(View v) {
		activity.userName = activity.accountField.getText().toString();
		activity.password = activity.passwordField.getText().toString();
		
		if (!"".equals(activity.userName) && !"".equals(activity.password)) {
			activity.doLogin();
		} else {
			activity.showMessageDialog("帐号或密码不能为空", "确定", new DialogCancelListener(this));			
		}
	}
}
