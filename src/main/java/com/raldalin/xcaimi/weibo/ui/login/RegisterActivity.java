/*
 * Registration screen with phone, SMS code and nickname fields, one button to request a code and
 * one to register. onSendCodeResult and onRegisterResult read the finished tasks in
 * sendCodeRequest and registerRequest, re-enable the matching button, report the error or success
 * and hide progress. A successful registration passes the phone number and the password returned
 * in the response's "result" field to LoginActivity with action 2, so the new account logs in at
 * once.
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

public class RegisterActivity extends WeiboSuperActivity {

	JsonTask sendCodeRequest;
	JsonTask registerRequest;
	Button getCodeButton;
	Button registerButton;

	EditText phoneField;
	EditText codeField;
	EditText nickField;

	private void bindListeners() {
		this.getCodeButton.setOnClickListener(new SendCodeListener(this));
		this.registerButton.setOnClickListener(new RegisterSubmitListener(this));
	}

	/**
	 * A null model opens a retry dialog, a nonzero error number shows the server's message,
	 * otherwise a toast confirms; the button is re-enabled and progress hidden on every path.
	 */
	final void onSendCodeResult() {
		this.getCodeButton.setClickable(true);
		if (this.sendCodeRequest != null) {
			JsonResponse response = this.sendCodeRequest.getModel();
			if (response == null) {
				showRetryDialog(new RegisterErrorDismissListener(this));
			} else if (response.getErrorNo() != 0) {
				showAlert(response.getErrorInfo());
			} else {
				showLongToast("验证码短信已发出，请查收！");
			}
		}
		hideProgress();
	}

	/**
	 * Same outcomes as onSendCodeResult; on success the phone field is read before all three
	 * fields are cleared because it becomes the login name.
	 */
	final void onRegisterResult() {
		this.registerButton.setClickable(true);
		if (this.registerRequest != null) {
			JsonResponse response = this.registerRequest.getModel();
			if (response == null) {
				showRetryDialog(new RegisterDialogDismissListener(this));
			} else if (response.getErrorNo() != 0) {
				showAlert(response.getErrorInfo());
			} else {
				try {
					JSONObject object = new JSONObject(response.getJsonData());
					String userName = this.phoneField.getText().toString();
					String userPwd = object.getString("result");
					showLongToast("注册成功，正在登录社区...");
					this.phoneField.setText("");
					this.codeField.setText("");
					this.nickField.setText("");
					// log in with the credentials returned by the server
					Intent intent = new Intent(this, LoginActivity.class);
					intent.putExtra("handlerResult", (short) 2);
					intent.putExtra("regUserName", userName);
					intent.putExtra("regUserPwd", userPwd);
					startActivityFlagged(intent);
				} catch (JSONException e) {
					e.printStackTrace();
					showAlert("注册成功，但自动登录失败，请重新登录");
				}
			}
		}

		hideProgress();
	}

	private void findViews() {
		this.getCodeButton = ((Button) findViewById(R.id.btn_getcode));
		this.registerButton = ((Button) findViewById(R.id.btn_register));
		this.phoneField = ((EditText) findViewById(R.id.et_mphone));
		this.codeField = ((EditText) findViewById(R.id.et_code));
		this.nickField = ((EditText) findViewById(R.id.et_nick));
	}

	public void promptRetry() {
		super.showRetryDialog(new RegisterDialogClickListener(this));
	}

	@Override
	public void onActivityReady() {
		// The title-bar back listener is attached here rather than in setupTitleBar.
		showTitleLeftButton().setOnClickListener(new RegisterCancelListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText(R.string.registeractivity_title_left_btn);
		showTitleMiddleText().setText(R.string.registeractivity_title_middle_tv);
		showTitleRightButton().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new RegisterHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findViews must run before bindListeners, which attaches to the buttons it looks up.
		super.onCreateActivity(savedInstanceState, (short) 114);
		findViews();
		bindListeners();
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.weibo_register);
		setContentView(layout);
		return layout;
	}

	@Override
	public void onInitViews() {
	}
}
