/*
 * Requests a phone code for the entered number. With no network it posts -1001, and a number that
 * is not 11 digits raises an alert. Otherwise it queues a /weibo/sendPhoneCode request with type
 * 1, whose result comes back as message 901.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

import java.util.HashMap;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

class SendCodeListener implements View.OnClickListener {
	final RegisterActivity activity;

	SendCodeListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		if (!(activity.isNetworkConnected())) {
			activity.sendMessage(-1001);
		} else {
			HashMap params = new HashMap();
			String userPhone = activity.phoneField.getText().toString();
			if (!userPhone.matches("\\d{11}")) {
				activity.showAlert("手机号为11位数字");
			} else {
				// Disabling the get-code button before queueing stops repeated taps from sending
				// more requests.
				activity.getCodeButton.setClickable(false);
				params.put("userPhone", userPhone);
				params.put("type", 1);
				activity.showProgress("正在发送验证码，请稍等...");
				DataRequest req = new DataRequest(activity, "/weibo/sendPhoneCode",
						params);
				activity.sendCodeRequest = new JsonTask(0, activity, req,
						String.class,
						901,
						(short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.sendCodeRequest);
			}
		}
	}

}
