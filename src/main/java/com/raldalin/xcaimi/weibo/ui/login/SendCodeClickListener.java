/*
 * Validates the phone number and queues the SMS code request for the forgot-password screen.
 * Without a network it posts -1001; a phone that is not exactly 11 digits shows an alert.
 * Otherwise the send-code button stays disabled until onSendCodeResult, and a JsonTask built with
 * 901 goes onto the shared TaskQueue.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;

class SendCodeClickListener implements View.OnClickListener {
	final ForgetPasswordActivity activity;

	SendCodeClickListener(ForgetPasswordActivity activity) {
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
		if (!phoneNo.matches("\\d{11}")) {
			this.activity.showAlert("手机号为11位数字");
			return;
		}
		this.activity.sendCodeButton.setClickable(false);
		map.put("userPhone", phoneNo);
		map.put("type", Integer.valueOf(2));

		this.activity.showProgress("正在发送验证码，请稍等...");
		DataRequest req = new DataRequest(this.activity, "/weibo/sendPhoneCode", map);
		this.activity.sendCodeRequest = new JsonTask(0, this.activity, req, String.class, 901, (short) 1, 0);
		TaskQueue.getInstance().enqueue(this.activity.sendCodeRequest);
	}
}
