/*
 * Requests a validation code by text message for the entered phone number. With no network it
 * posts -1001; otherwise it checks the number, shows progress, disables the button and enqueues a
 * JSON request.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;
import java.util.Map;

class SendCodeClickListener implements View.OnClickListener {
	final VtradeRegisterActivity activity;
	SendCodeClickListener(VtradeRegisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(!activity.isNetworkConnected()){
			activity.sendMessage(-1001);
		}else{
			Map<String,String> data = new HashMap<String,String>();
			Long vstockZoneId = ColumnNames.defaultCode;
			String mphone = activity.phoneInput.getText().toString();
			// Without a Weibo session the request goes out with user id 0; when a session exists,
			// its user id must parse as a long.
			Long userId = 0L;
			if(activity.app.getWeiboSession() != null){
				userId = Long.parseLong(activity.app.getWeiboSession().getUserId());
			}
			if(!mphone.matches("\\d{11}")){
				activity.showAlert("手机号为11位数字");
			}else{
				activity.showProgress("发送验证码...");
				// Disabling clicks stops a second tap from enqueuing another request while this
				// one is pending.
				activity.getCodeButton.setClickable(false);
				data.put("vstockZoneId", String.valueOf(vstockZoneId));
				data.put("mphone", mphone);
				data.put("userId", String.valueOf(userId));
				
				DataRequest request = new DataRequest(activity, "/vtrade/sendValidateMsg", data);
				activity.codeRequest = new JsonTask(0,activity,request,String.class,401,(short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.codeRequest );
			}
		}
	}
	
}
