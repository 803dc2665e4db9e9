/*
 * Edits one text value of the user, chosen by the TYPE extra: 1 nickname, 2 signature, 3 email, 4
 * mobile. The submit title button runs validate, which checks the input against that type's rules;
 * submitModify then sends the new content with the type and the access token. When the request
 * ends, ModifyResultTask reads modifyRequest, updates the user and leaves the screen. A handler
 * message instead opens a retry dialog that calls submitModify again. The params map and
 * modifyRequest are overwritten on each attempt.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

/**
 * 昵称或个人签名修改的Activity
 *
 */
public class ModifyActivity extends WeiboSuperActivity
{

	JsonTask modifyRequest;
	UserInfo user;
	int type;


	private HashMap params = new HashMap();

	EditText etInput;

	/**
	 * Built once and passed to every request, so retries reuse the same ModifyResultTask.
	 */
	private Runnable resultCallback = new ModifyResultTask(this);

	// 供监听器调用私有方法
	static void accessValidate(ModifyActivity activity, String content, int type)
	{
		activity.validate(content, type);
	}

	/**
	 * A null message shows nothing, so validate can call this with null just before submitting.
	 */
	public void showError(String error)
	{
		if (error != null)
		{
			showLongToast(error);
		}
	}

	/**
	 * Types 2 and 3 have no pattern and go straight to submitModify. A nickname must match the
	 * pattern and then have a counted length of 4 to 20.
	 */
	private void validate(String content, int type)
	{
		String errorTip = null;
		String validation = null;
		switch (type)
		{
			case 1://昵称
				validation = "^(?!_)[a-zA-Z0-9_\u4e00-\u9fa5]+$";
				errorTip = "昵称由汉字、字母、数字或下划线组成,首字不能为下划线,长度4-20！";
				break;
			case 2://个性签名
				break;
			case 3://邮箱
				break;
			case 4:
				validation = "^(13[0-9]|15[0|3|6|7|8|9]|18[8|9])\\d{8}$";
				errorTip = "手机号码错误！";

		}
		// A null pattern accepts any content, including an empty string.
		if (validation == null || content.matches(validation))
		{
			if (type == 1)
			{
				// ///昵称按字节计数
				String cc = content.replaceAll("[^\\x00-\\xff]", "aa");
				// Each character outside 0x00-0xff was replaced by two letters, so it counts
				// twice. For example, "张三ab" becomes length 6 and passes, while "张" alone gives 2
				// and fails.
				int length = cc.length();
				if (length < 4 || length > 20)
				{
					showError(errorTip);
					return;
				}
			}
		} else
		{
			// 显示出错
			this.showError(errorTip);
			return;
		}
		this.showError(null);
		this.submitModify();
	}

	final void submitModify()
	{
		networkErrorPending = true;
		this.showLoading();
		// 发出网络请求，修改用户信息
		modifyRequest = null;
		// Clearing first drops values left from an earlier attempt.
		params.clear();
		params.put("newContent", etInput.getText().toString());
		params.put("type", this.type);
		params.put("accessToken", user.getAccessToken());
		// The request id is the parameter map's hash, so identical content gives the same id.
		// ModifyResultTask reads modifyRequest, so the returned task must be stored here.
		modifyRequest = this.startCallbackRequest(params.hashCode(), this, new DataRequest(this, "/weibo/modifyUser", this.params), UserInfo.class,
				this.resultCallback, (short) 1, 0);
	}

	public void promptRetry()
	{
		super.showRetryDialog(new ModifyRetryListener(this));
	}

	@Override
	public void onActivityReady()
	{

		this.getTitleRightButton().setOnClickListener(new ModifyBackListener(this));

		this.showTitleLeftButton().setOnClickListener(new ModifySubmitListener(this));

	}

	@Override
	public void setupTitleBar()
	{

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			this.type = bundle.getInt("TYPE");
			// Any type other than 1 gets the signature title, including email and mobile.
			if (this.type == 1)
			{
				this.showTitleMiddleText().setText(R.string.modifyactivity_title_middle_tv_nick);
			} else
			{
				this.showTitleMiddleText().setText(R.string.modifyactivity_title_middle_tv_sign);
			}
		} else
		{
			this.showTitleMiddleText().setText("");
		}

		this.getTitleRightButton().setText(R.string.modifyactivity_title_left_btn);

		this.showTitleLeftButton().setText(R.string.modifyactivity_title_right_btn);

		this.showTitleLeftButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		this.showTitleLeftButton().setBackgroundResource(R.drawable.button_blue);

	}

	@Override
	public Handler createHandler()
	{

		return new ModifyHandler(this);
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
		
		this.etInput = (EditText) this.findViewById(R.id.et_nick_or_sign);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			this.type = bundle.getInt("TYPE");
			String modifyText = bundle.getString("MODIFY_TEXT");
			// This runs only when extras exist. Carriage returns and line feeds become spaces, so
			// "a\r\nb" shows as "a  b" with two spaces.
			this.etInput.setText(modifyText.replace("\r", " ").replace("\n", " "));//去除回车换行字符
		}
		if (this.requireUser() != null)
		{
			this.user = this.requireUser();

		}
	}

	@Override
	public View createContentView()
	{
		View contentView = this.inflateLayout(R.layout.t_modify_default);
		this.setContentView(contentView);
		return contentView;
	}

	@Override
	public void onInitViews()
	{

	}
}
