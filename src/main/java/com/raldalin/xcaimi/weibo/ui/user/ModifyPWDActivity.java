/*
 * Changes the user's password. onCreate finds the old, new and confirm fields and, when a user is
 * signed in, opens a StockDao and keeps the user. PwdSubmitListener checks the fields and calls
 * submitPassword, which encodes both passwords with StringUtil.encodeString and sends them with
 * the access token. When the request ends, PwdResultTask reads pwdRequest and, on success, saves
 * the new encoded password locally. A retry message from PwdHandler sends the request again
 * through PwdRetryListener.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

/**
 * 修改密码Activity
 *
 */
public class ModifyPWDActivity extends WeiboSuperActivity
{

	JsonTask pwdRequest;
	/**
	 * Created only when requireUser is non-null; PwdResultTask writes the new credentials through
	 * it.
	 */
	StockDao localStore;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;

	UserInfo user;

	private HashMap params = new HashMap();

	/**
	 * One instance serves every attempt, so retries reuse it.
	 */
	private Runnable resultCallback = new PwdResultTask(this);

	final void submitPassword()
	{
		networkErrorPending = true;
		this.showLoading();
		// 发出网络请求，修改密码
		this.pwdRequest = null;
		// Cleared so that no key from an earlier attempt stays in the request.
		this.params.clear();
		// PwdResultTask applies the same encodeString call when it saves the password, so the
		// stored value matches what was sent.
		this.params.put("newPwd", StringUtil.encodeString(this.newPwdInput.getText().toString()));
		this.params.put("oldPwd", StringUtil.encodeString(this.oldPwdInput.getText().toString()));
		this.params.put("accessToken", user.getAccessToken());

		// The request id is the old-password field's view id, so it is the same on every attempt,
		// including retries. PwdResultTask reads pwdRequest, so the returned task must be stored
		// here.
		this.pwdRequest = this.startCallbackRequest(this.oldPwdInput.getId(), this, new DataRequest(this, "/weibo/modifyPassword", this.params), UserInfo.class,
				this.resultCallback, (short) 1, 0);
	}

	public void promptRetry()
	{
		super.showRetryDialog(new PwdRetryListener(this));
	}

	@Override
	public void onActivityReady()
	{

		this.getTitleRightButton().setOnClickListener(new PwdBackListener(this));

		this.showTitleLeftButton().setOnClickListener(new PwdSubmitListener(this));

	}

	@Override
	public void setupTitleBar()
	{

		this.getTitleRightButton().setText(R.string.modifypwdactivity_title_left_btn);
		this.showTitleMiddleText().setText(R.string.modifypwdactivity_title_middle_tv);
		this.showTitleLeftButton().setText(R.string.modifypwdactivity_title_right_btn);
		this.showTitleLeftButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		this.showTitleLeftButton().setBackgroundResource(R.drawable.button_blue);

	}

	@Override
	public Handler createHandler()
	{

		return new PwdHandler(this);
	}

	@Override
	public void finish()
	{
		super.finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreateActivity(savedInstanceState, (short) 114);
		
		this.oldPwdInput = (EditText) this.findViewById(R.id.et_old_pwd);
		this.newPwdInput = (EditText) this.findViewById(R.id.et_new_pwd);
		this.confirmPwdInput = (EditText) this.findViewById(R.id.et_new_pwd2);

		// Without a signed-in user, user and localStore stay null.
		if (this.requireUser() != null)
		{
			this.localStore = new StockDao(this);
			
			this.user = this.requireUser();

		}
	}

	@Override
	public void onInitViews()
	{
		
	}

	@Override
	public View createContentView()
	{
		View contentView = this.inflateLayout(R.layout.t_modify_pwd);
		this.setContentView(contentView);
		return contentView;
	}
}
