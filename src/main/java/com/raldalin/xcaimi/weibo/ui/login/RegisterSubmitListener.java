/*
 * Validates the registration form and submits it. Without a network it posts message -1001.
 * Otherwise it checks the phone, code and nickname in that order and queues a JSON request to
 * /weibo/phoneRegister whose result arrives as message 902.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.view.View;

import java.util.HashMap;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity registerActivity) {
		activity = registerActivity;
	}

	@Override
	public void onClick(View view) {
		if (!(activity.isNetworkConnected())) {
			activity.sendMessage(-1001);
		} else {
			HashMap params = new HashMap();
			String phone = activity.phoneField.getText().toString();
			String code = activity.codeField.getText().toString();
			String nick = activity.nickField.getText().toString();
			// The phone must be exactly 11 digits, so ten digits or a leading + fails. Only the
			// first failing check is shown.
			if (!phone.matches("\\d{11}")) {
				activity.showAlert("手机号为11位数字");
			} else if (code.equals("")) {
				activity.showAlert("请输入验证码");
			} else if (nick.equals("")) {
				activity.showAlert("请输入昵称");
			} else {
				// The button is made unclickable before the request is queued, so a second tap
				// cannot queue another registration.
				activity.registerButton.setClickable(false);
				params.put("userPhone", phone);
				params.put("nickName", nick);
				params.put("phoneCode", code);
				activity.showProgress("正在注册，请稍等...");
				DataRequest req = new DataRequest(activity, "/weibo/phoneRegister",
						params);
				activity.registerRequest = new JsonTask(0, activity, req,
						String.class,
						902,
						(short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.registerRequest);
			}
		}
	}

}
