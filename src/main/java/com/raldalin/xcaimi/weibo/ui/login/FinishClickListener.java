/*
 * Title-bar left button handler that closes ForgetPasswordActivity by calling its finish.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	FinishClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
