/*
 * Click handler that opens RegisterActivity from the login screen through the activity's
 * startActivityFlagged helper.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.Intent;
import android.view.View;

class OpenRegisterListener implements View.OnClickListener {
	final LoginActivity activity;
	OpenRegisterListener(LoginActivity loginActivity){ activity = loginActivity;}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityFlagged(intent);
	}
}
