/*
 * Validates the signup form and, when every check passes, sends it as a request on the shared
 * TaskQueue. When offline, it only posts code -1001 through the activity's sendMessage. Checks run
 * in order, so only the first failing field gets an alert.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;

/**
 * 提交报名信息的监听器。
 */
class RegisterSubmitListener implements View.OnClickListener {

  final VtradeRegisterActivity activity;

  RegisterSubmitListener(VtradeRegisterActivity theRegisterActivity) {
    this.activity = theRegisterActivity;

  }

  @Override
  public void onClick(View v) {
    if (!activity.isNetworkConnected()) {
      activity.sendMessage(-1001);
    } else {
      HashMap params = new HashMap();

      // The zone id always comes from ColumnNames.defaultCode; it is not read from the form.
      Long vstockZoneId = ColumnNames.defaultCode;
      String mPhone = activity.phoneInput.getText().toString();
      // No session gives userId 0, which the nickname check below treats as a user who is not
      // logged in.
      Long userId = activity.app.getWeiboSession() == null ? 0 : Long
          .parseLong(activity.app.getWeiboSession().getUserId());
      String  code = activity.codeInput.getText().toString();
      String  nick = activity.nickInput.getText().toString();

      // 检查手机号规范
      if (!mPhone.matches("\\d{11}")) {
        activity.showAlert("手机号为11位数字");
      // 检查验证码
      } else if (code.equals("")) {
        activity.showAlert("请输入验证码");
      // 检查昵称不能为空，除非是已登录用户
      } else if (nick.equals("") && userId <= 0) {
        activity.showAlert("请输入昵称");
      } else {

        activity.showProgress("注册中...");
        // 禁止报名按钮
        activity.registerButton.setClickable(false);

        // Every value is sent as a string, including the numeric zone and user ids.
        params.put("vstockZoneId", String.valueOf(vstockZoneId));
        params.put("mphone", mPhone);
        params.put("userId", String.valueOf(userId));
        params.put("nick", nick);
        params.put("code", code);

        DataRequest dataRequest = new DataRequest(activity,
            "/vtrade/register",
            params);

        // The task is kept on the activity and given code 402, which RegisterHandler maps to
        // onRegistered.
        activity.registerRequest = new JsonTask(
            0,
            activity,
            dataRequest,
            String.class,
            402,
            (short) 1,
            0);
        
        TaskQueue.getInstance().enqueue(activity.registerRequest);
      }
    }

  }
}
