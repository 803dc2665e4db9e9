/*
 * Click handler that calls the activity's exitLogin from whichever view it is attached to.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginClickListener(LoginActivity loginActivity){ activity = loginActivity;}
	
	@Override
	public void onClick(View v) {
		activity.exitLogin();
	}
}
