/*
 * Password-reset screen where the user enters a phone number, requests an SMS code, then submits
 * phone plus code. SendCodeClickListener and ResetPasswordClickListener validate input, disable
 * their button and store the queued JsonTask in sendCodeRequest or resetRequest. When a task
 * completes, ForgetPasswordHandler receives message 901 or 906 and calls onSendCodeResult or
 * onResetResult, which read the task's model and make the button clickable again. A successful
 * reset hands the phone number and the password returned by the server to LoginActivity, which
 * logs in automatically.
 */
package com.raldalin.xcaimi.weibo.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends WeiboSuperActivity {
	JsonTask sendCodeRequest;
	JsonTask resetRequest;
	Button sendCodeButton;
	Button resetButton;

	EditText phoneField;
	EditText codeField;

	private void bindViews() {
		this.sendCodeButton = ((Button) findViewById(R.id.btn_getcode));
		this.resetButton = ((Button) findViewById(R.id.btn_resetpwd));
		this.phoneField = ((EditText) findViewById(R.id.et_mphone));
		this.codeField = ((EditText) findViewById(R.id.et_code));
	}

	/**
	 * Called for message 901. A null model means no response arrived and opens a retry dialog; a
	 * nonzero error number shows the server's message; otherwise a toast confirms. The button is
	 * re-enabled and progress hidden on every path, even when no request was stored.
	 */
	final void onSendCodeResult() {
		this.sendCodeButton.setClickable(true);
		if (this.sendCodeRequest != null) {
			JsonResponse response = this.sendCodeRequest.getModel();
			if (response == null) {
				showRetryDialog(new SendCodeDismissListener(this));
			} else if (response.getErrorNo() != 0) {
				showAlert(response.getErrorInfo());
			} else {
				showLongToast("验证码短信已发出，请查收！");
			}
		}

		hideProgress();
	}

	/**
	 * Called for message 906 with the same three outcomes as onSendCodeResult. On success the JSON
	 * payload's "result" string is taken as the new password, and the phone field is read before
	 * the fields are cleared because it becomes the login name.
	 */
	final void onResetResult() {
		this.resetButton.setClickable(true);
		if (this.resetRequest != null) {
			JsonResponse response = this.resetRequest.getModel();
			if (response == null) {
				showRetryDialog(new ResetPasswordDismissListener(this));
			} else if (response.getErrorNo() != 0) {
				showAlert(response.getErrorInfo());
			} else {
				try {
					JSONObject object = new JSONObject(response.getJsonData());
					String userName = this.phoneField.getText().toString();
					String userPwd = object.getString("result");
					showLongToast("重置密码成功，正在登录社区...");
					this.phoneField.setText("");
					this.codeField.setText("");
					// log in with the new credentials returned by the server
					Intent intent = new Intent(this, LoginActivity.class);
					// Action 2 makes LoginActivity.handleAction fill both fields from the two
					// extras below and call doLogin at once.
					intent.putExtra("handlerResult", (short) 2);
					intent.putExtra("regUserName", userName);
					intent.putExtra("regUserPwd", userPwd);
					startActivityFlagged(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					showAlert("重置密码成功，但自动登录失败，请重新登录");
				}
			}
		}

		hideProgress();
	}

	public void bindListeners() {
		this.sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		this.resetButton.setOnClickListener(new ResetPasswordClickListener(this));
	}

	@Override
	public void onActivityReady() {
	}

	/**
	 * Called by ForgetPasswordHandler for message 16777215.
	 */
	public void promptRetry() {
		super.showRetryDialog(new CancelDialogListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText(R.string.forgetpwdactivity_title_left_btn);
		showTitleMiddleText().setText(R.string.forgetpwdactivity_title_middle_tv);
		showTitleRightButton().setVisibility(View.INVISIBLE);
		showTitleLeftButton().setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public Handler createHandler() {
		return new ForgetPasswordHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// bindViews must run before bindListeners, which attaches to the buttons it looks up.
		super.onCreateActivity(savedInstanceState, (short) 114);
		bindViews();
		bindListeners();
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_forget_password);
		setContentView(layout);
		return layout;
	}

	@Override
	public void onInitViews() {
	}
}
