/*
 * Shows the signed-in user's profile values as rows and opens an editor when a row is tapped.
 * onCreate sets up the base screen, looks up the row layouts and text views, then attaches click
 * listeners. onResume fills the text views from requireUser each time the screen comes back.
 * Tapping the nickname or signature row starts ModifyActivity with a type code and the row's
 * current text, while the password row or its text starts ModifyPWDActivity. The title buttons go
 * back or home through small listener classes that call back into this activity.
 */
package com.raldalin.xcaimi.weibo.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;

/**
 * 修改用户信息Activity
 *
 */
public class EditActivity extends WeiboSuperActivity
{

	private LinearLayout llNick;
	private LinearLayout llSign;
	private LinearLayout llEmail;
	private LinearLayout llMobile;
	private LinearLayout llPwd;

	TextView tvNick;
	TextView tvSign;
	private TextView tvEmail;
	private TextView tvMobile;
	TextView tvPwd;
	private UserInfo user;

	/**
	 * Called by EditHomeListener; the home screen is started only through startActivityIfLoggedIn.
	 */
	final void goHome()
	{

		Intent startHomeIntent = new Intent(this, MyHomeActivity.class);
		this.startActivityIfLoggedIn(startHomeIntent);

	}

	

	/**
	 * Every lookup reads the content view, so this must run after it is set; a missing id leaves
	 * the field null, and bindListeners would throw on it.
	 */
	private void findViews()
	{
		this.llNick = (LinearLayout) this.findViewById(R.id.ll_nick);
		this.llSign = (LinearLayout) this.findViewById(R.id.ll_sign);
		this.llEmail = (LinearLayout) this.findViewById(R.id.ll_email);
		this.llMobile = (LinearLayout) this.findViewById(R.id.ll_mobile);
		this.llPwd = (LinearLayout) this.findViewById(R.id.ll_pwd);

		this.tvNick = (TextView) this.findViewById(R.id.TextView1_1);
		this.tvSign = (TextView) this.findViewById(R.id.TextView2_1);
		this.tvEmail = (TextView) this.findViewById(R.id.TextView3_1);
		this.tvMobile = (TextView) this.findViewById(R.id.TextView4_1);
		this.tvPwd = (TextView) this.findViewById(R.id.TextView5_1);
	}

	/**
	 * In the shown listeners, type 1 is the nickname and type 2 the signature. ModifyActivity
	 * reads TYPE and MODIFY_TEXT back from these extras to pick its title and prefill its input.
	 */
	private void openModify(final int type, final int inputType, final String text)
	{

		Intent modifyIntent = new Intent();
		modifyIntent.setClass(this, ModifyActivity.class);
		modifyIntent.putExtra("TYPE", type);
		modifyIntent.putExtra("INPUT_TYPE", inputType);
		modifyIntent.putExtra("MODIFY_TEXT", text);

		this.startActivityFlagged(modifyIntent);
	}

	// 供监听器调用私有方法
	static void accessOpenModify(EditActivity activity, int type, int inputType, String text)
	{
		activity.openModify(type, inputType, text);
	}

	// 供监听器调用私有方法
	static void accessOpenModifyPwd(EditActivity activity, String text)
	{
		activity.openModifyPwd(text);
	}

	/**
	 * Passes the password row's text as MODIFY_TEXT and opens the password screen with
	 * startActivityFlagged.
	 */
	private void openModifyPwd(final String text)
	{

		Intent modifyIntent = new Intent();
		modifyIntent.setClass(this, ModifyPWDActivity.class);
		modifyIntent.putExtra("MODIFY_TEXT", text);

		this.startActivityFlagged(modifyIntent);
	}

	/**
	 * The password row and its text view both open the password screen, so a tap on either does
	 * the same thing.
	 */
	private void bindListeners()
	{

		// 昵称按钮监听
		this.llNick.setOnClickListener(new NickClickListener(this));

		// 个性签名
		this.llSign.setOnClickListener(new SignClickListener(this));

		

		// 密码修改按钮
		this.llPwd.setOnClickListener(new PwdRowClickListener(this));

		this.tvPwd.setOnClickListener(new PwdTextClickListener(this));
	}

	@Override
	public void onActivityReady()
	{
		
		// The right title button goes back and the left one goes home; setupTitleBar sets their
		// labels.
		this.getTitleRightButton().setOnClickListener(new EditBackListener(this));

		this.showTitleLeftButton().setOnClickListener(new EditHomeListener(this));

	}

	@Override
	public void setupTitleBar()
	{

		this.getTitleRightButton().setText(R.string.editactivity_title_left_btn);
		this.showTitleMiddleText().setText(R.string.editactivity_title_middle_tv);
		this.showTitleLeftButton().setText(R.string.editactivity_title_right_btn);

	}

	@Override
	public Handler createHandler()
	{

		return null;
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
		this.findViews();
		// bindListeners needs the fields filled by findViews, so this order must stay.
		this.bindListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// When requireUser returns null nothing is refilled, so the views keep whatever text they
		// already had.
		if (this.requireUser() != null)
		{
			this.user = this.requireUser();

			// ///显示用户信息

			this.tvNick.setText(this.user.getNickname());

			this.tvSign.setText(this.user.getDescription());

			this.tvEmail.setText(this.user.getEmail());

			this.tvMobile.setText(this.user.getMobile());

			// The password row shows the user id, and that text is what the password listeners
			// pass on as MODIFY_TEXT.
			this.tvPwd.setText(this.user.getUserId());

		}
	}

	@Override
	public void onInitViews()
	{
		
	}

	@Override
	public View createContentView()
	{
		View contentView = this.inflateLayout(R.layout.t_edit_user);
		this.setContentView(contentView);
		return contentView;
	}
}
