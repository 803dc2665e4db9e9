/*
 * Click handler that closes the registration screen by finishing RegisterActivity.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

class RegisterCancelListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterCancelListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
