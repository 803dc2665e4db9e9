/*
 * Runs contest sign-up. findViews looks up the phone, code and nickname fields and, when a session
 * user already has a vstock account in the app attributes, jumps to VtradeMainActivity and
 * finishes; onResume repeats that check. The code and register requests are sent by the button
 * listeners, and their results are read by onCodeSent and onRegistered. After a successful
 * registration, a user with no session goes to LoginActivity with the returned password, while a
 * logged-in user has four account ids fetched into the app attributes before VtradeMainActivity
 * opens.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class VtradeRegisterActivity extends VtradeSuperActivity {
	App app;
	EditText phoneInput;
	EditText codeInput;
	EditText nickInput;
	
	Button getCodeButton;
	Button registerButton;
	
	JsonTask codeRequest;
	JsonTask registerRequest;
	
	/**
	 * 初始化按钮视图
	 */
	private void findViews() {
		getCodeButton = (Button) findViewById(R.id.btn_getcode);
		registerButton = (Button) findViewById(R.id.btn_register);
		
		phoneInput = (EditText) findViewById(R.id.et_mphone);
		codeInput = (EditText) findViewById(R.id.et_code);
		nickInput = (EditText) findViewById(R.id.et_nick);
		app = (App) getApplicationContext();
		Long userId = Long.valueOf(app.getWeiboSession() == null ? 0
				: Long.parseLong(app.getWeiboSession().getUserId()));
		// A logged-in user needs no nickname, so the field is hidden.
		if(userId > 0)
		{
			nickInput.setVisibility(android.view.View.GONE);
			// When attributes exist, account_vstock must be present and be a Long, because the
			// value is cast and unboxed here.
			Long vstockAccountId = Long.valueOf(app.getAttributes() == null ? 0
					: (Long)app.getAttributes().get("account_vstock"));
			
			if(vstockAccountId > 0)
			{
				Intent intent = new Intent(VtradeRegisterActivity.this,
						VtradeMainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	final void onCodeSent() {
		hideProgress();
		// The button is re-enabled before the response is checked, so it works again whether
		// sending the code failed or succeeded.
		getCodeButton.setClickable(true);
		if (codeRequest != null) {
			JsonResponse modelResponse = codeRequest.getModel();
			if (modelResponse == null) {
				showNetworkError(this);
				return;
			}
			if (modelResponse.getErrorNo() != 0) {
				showAlert(modelResponse.getErrorInfo());
				return;
			}
			showAlert("已发送验证码到您的手机");
		}
	}

	final void onRegistered() {
		hideProgress();
		registerButton.setClickable(true);
		if (registerRequest != null) {
			JsonResponse modelResponse = registerRequest.getModel();
			if (modelResponse == null) {
				showNetworkError(this);
				return;
			}
			if (modelResponse.getErrorNo() != 0) {
				showAlert(modelResponse.getErrorInfo());
				return;
			}
			
			app = (App) getApplicationContext();
			if (app.getWeiboSession() == null) {
				String loginName = phoneInput.getText().toString();
				// On success, the returned data is passed to the login screen as the password.
				String password = modelResponse.getData().toString();
				// The fields are cleared before leaving, so returning to this screen shows an
				// empty form.
				codeInput.setText("");
				phoneInput.setText("");
				nickInput.setText("");
				Intent intent = new Intent(VtradeRegisterActivity.this,
						LoginActivity.class);
				intent.putExtra("handlerResult", (short) 2);
				intent.putExtra("regUserName", loginName);
				intent.putExtra("regUserPwd", password);
				startActivityFlagged(intent);
			} else {
				HashMap params = new HashMap();
				params.put("vstockZoneId", ColumnNames.defaultCode);
				params.put("userId", String.valueOf(app.getWeiboSession() == null ? 0 : app.getWeiboSession().getUserId()));
				DataRequest dataRequest = new DataRequest(this, "/vtrade/accountIds", params);
				ModelFetcher modelFetcher = new ModelFetcher(dataRequest, String.class);
				try {
					// fetch runs inside this method and its result is used at once, unlike the
					// queued JsonTask requests.
					JsonResponse response = modelFetcher.fetch();
					if(response != null && response.getErrorNo() == 0){
						HashMap attributes = new HashMap();
						// getLong throws if any of the four keys is missing or not numeric; the
						// catch below then leaves the app attributes unchanged.
						JSONObject ids = new JSONObject(response.getJsonData());
						attributes.put("account_real", ids.getLong("account_real"));
						attributes.put("account_vstock", ids.getLong("account_vstock"));
						attributes.put("account_challenge", ids.getLong("account_challenge"));
						attributes.put("account_elite", ids.getLong("account_elite"));
						app.setAttributes(attributes);
					}
				} catch (Exception e) {
					// Failures are only printed; the main screen still opens, possibly without the
					// account ids.
					e.printStackTrace();
				}
				
				Intent intent = new Intent(VtradeRegisterActivity.this,
						VtradeMainActivity.class);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public String[] getPopupLabels() {
		// This screen has no dropdown labels.
		return null;
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new OpenIndexListener(this));
	}

	public void setButtonListeners() {
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
	}

	@Override
	public void setupTitleBar() {		
		showTitleMiddleText().setText("参赛报名");
		showTitleMiddleText().setCompoundDrawables(null, null, null, null);
		showTitleRightButton().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new RegisterHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 115);
		findViews();
		// Listeners are attached only after findViews has looked up the buttons.
		setButtonListeners();
	}

	@Override
	protected void onResume() {
		// Repeats the findViews check before super.onResume, so the redirect also happens each
		// time the user returns to this screen.
		app = (App) getApplicationContext();
		Long userId = Long.valueOf(app.getWeiboSession() == null ? 0
				: Long.parseLong(app.getWeiboSession().getUserId()));
		if(userId > 0)
		{
			nickInput.setVisibility(android.view.View.GONE);
			Long vstockAccountId = Long.valueOf(app.getAttributes() == null ? 0
					: (Long)app.getAttributes().get("account_vstock"));
			
			if(vstockAccountId > 0)
			{
				Intent intent = new Intent(VtradeRegisterActivity.this,
						VtradeMainActivity.class);
				startActivity(intent);
				finish();
			}
		}

		super.onResume();
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.vtrade_register);
		setContentView(view);
		return view;
	}
}
