/*
 * Validates the forgot-password form and queues the reset request. Without a network it posts
 * -1001 to the activity; a phone that is not exactly 11 digits or an empty code shows an alert.
 * Otherwise it disables the reset button, shows progress and enqueues a JsonTask built with 906,
 * the code whose handler case calls onResetResult.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;

class ResetPasswordClickListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	ResetPasswordClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!this.activity.isNetworkConnected()) {
			this.activity.sendMessage(-1001);
			return;
		}
		HashMap map = new HashMap();
		String phoneNo = this.activity.phoneField.getText().toString();
		String code = this.activity.codeField.getText().toString();
		if (!phoneNo.matches("\\d{11}")) {
			this.activity.showAlert("手机号为11位数字");
			return;
		}
		if (code.equals("")) {
			this.activity.showAlert("请输入验证码");
			return;
		}

		this.activity.resetButton.setClickable(false);
		map.put("userPhone", phoneNo);
		map.put("phoneCode", code);

		this.activity.showProgress("正在重置，请稍等...");
		DataRequest req = new DataRequest(this.activity, "/weibo/resetPassword", map);
		this.activity.resetRequest = new JsonTask(0, this.activity, req, String.class, 906, (short) 1, 0);
		TaskQueue.getInstance().enqueue(this.activity.resetRequest);
	}
}
