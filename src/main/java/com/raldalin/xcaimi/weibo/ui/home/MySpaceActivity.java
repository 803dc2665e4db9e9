/*
 * Shows the logged-in user's profile: nickname, region, sign and avatar come from the session
 * user, and the remaining data is requested from /weibo/myHome. onCreate looks up the views and
 * wires the click listeners once. onResume redraws the user data and starts a new request on every
 * resume, and the reply goes to infoCallback. updateCountTexts copies the five count fields into
 * their views.
 */
package com.raldalin.xcaimi.weibo.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.HashMap;

/**
 * 我的资料
 */
public class MySpaceActivity extends WeiboSuperActivity {

	private UserInfo currentUser;
	String userId;

	ImageView avatarView;		// 用户头像
	private TextView nickView;
	private TextView proCityView;
	private TextView signView;

	private TextView stockCountView;
	private TextView followCountView;
	private TextView favCountView;
	private TextView fansCountView;
	private TextView mblogCountView;

	LinearLayout prestigeLayout;	// 威望信息
	LinearLayout tradeLayout;		// 交易信息
	TextView prestigeLevelView;		// 威望
	TextView prestigeStockView;		// 威望股票
	TextView tradeTextView;			// 交易成绩
	TextView tradeAccountView;		// 交易成绩帐户详情

	JsonTask spaceRequest;

	/**
	 * These counts start at 0, so calling updateCountTexts before any data arrives shows "0" in
	 * each box; the int is turned into decimal text by concatenation with "".
	 */
	int stockNum;
	int followNum;
	int fansNum;
	int favNum;
	int mblogNum;

	String prestigeText;		// 威望
	String tradeText;		// 交易成绩
	int awardLevel;			// 奖杯等级
	int accountType;			// 帐户类别

	private Runnable infoCallback = new MySpaceInfoRunnable(this);

	final void updateCountTexts() {
		stockCountView.setText("" + stockNum);
		followCountView.setText("" + followNum);
		favCountView.setText("" + favNum);
		fansCountView.setText("" + fansNum);
		mblogCountView.setText("" + mblogNum);
	}

	/**
	 * Each call shows the progress text and starts a new request, and onResume calls it on every
	 * resume. The user's own id goes into both otherUserId and currUserId, and the reply is read
	 * as UserInfo and handed to infoCallback.
	 */
	final void loadSpaceData() {
		showProgress("正在获取我的资料数据...");
		HashMap params = new HashMap();
		params.put("otherUserId", userId);
		params.put("nickname", "-1");
		params.put("currUserId", userId);
		params.put("type", "1");
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("accessToken", currentUser.getAccessToken());
		spaceRequest = startCallbackRequest(params.hashCode(), this,
				new DataRequest(this, "/weibo/myHome", params), UserInfo.class,
				infoCallback, (short) 1, 0);
	}

	/**
	 * Unlike the home screen's dialog, this one also offers an exit, handled by
	 * MySpaceExitDialogListener.
	 */
	final void showReloadDialog() {
		showRetryOrCancelDialog(new MySpaceRetryDialogListener(this), new MySpaceExitDialogListener(this));
	}

	/**
	 * 昵称、签名、地区、性别和头像取自登录用户
	 */
	private void showUserInfo() {
		// The nickname is cut to a limit of 10 by StringUtil.ellipsize. A resource id of 0 means
		// no drawable, so the VIP badge appears only for VIP users.
		nickView.setText(StringUtil.ellipsize(currentUser.getNickname(), 10));
		nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, currentUser.isVip() ? R.drawable.vip : 0, 0);
		// String concatenation turns a null province or city into the text "null".
		proCityView.setText(currentUser.getProvince() + "  " + currentUser.getCity());
		// "女".equals is null-safe: any other value, null included, gets the male icon.
		proCityView.setCompoundDrawablesWithIntrinsicBounds(
				"女".equals(currentUser.getSex()) ? R.drawable.female : R.drawable.male, 0, 0, 0);
		signView.setText(currentUser.getDescription());

		String avatarUrl = currentUser.getPortraitUrl();
		// The avatar is requested only for a non-empty URL; otherwise the background set in
		// initSpaceViews stays. A bitmap returned at once is shown here; when none is ready,
		// loadBitmap returns null and delivers the bitmap to the callback later, as
		// ImageLoaderTest shows.
		if (!StringUtil.isEmpty(avatarUrl)) {
			Bitmap bitmap = new ImageLoader(this).loadBitmap(avatarUrl, 1, new MySpaceAvatarCallback(this), true, false);
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			}
		}
	}

	private void initSpaceViews() {
		avatarView = (ImageView) findViewById(R.id.iv_head_image);
		avatarView.setBackgroundResource(R.drawable.avatar_mediumer);
		nickView = (TextView) findViewById(R.id.tv_nick);
		proCityView = (TextView) findViewById(R.id.tv_pro_city);
		signView = (TextView) findViewById(R.id.tv_personal_sign);

		prestigeLayout = (LinearLayout) findViewById(R.id.ll_prestige_info);
		prestigeLevelView = (TextView) findViewById(R.id.tv_prestige_level);
		prestigeStockView = (TextView) findViewById(R.id.tv_prestige_stock);
		tradeLayout = (LinearLayout) findViewById(R.id.ll_trade_info);
		tradeTextView = (TextView) findViewById(R.id.tv_trade_text);
		tradeAccountView = (TextView) findViewById(R.id.tv_trade_account);

		findViewById(R.id.btn_add_attention).setVisibility(View.GONE);
		findViewById(R.id.btn_atme).setOnClickListener(new AtMeClickListener(this));
		findViewById(R.id.btn_commect).setOnClickListener(new MyCommentClickListener(this));
		findViewById(R.id.btn_msg).setOnClickListener(new MyPersonalInfoClickListener(this));
		findViewById(R.id.btn_notice).setOnClickListener(new MySpaceNoticeClickListener(this));

		// 第四项统计无数据
		LinearLayout midSpaceLayout = (LinearLayout) findViewById(R.id.ll_mid_space);
		// The view is found before it is removed; afterwards findViewById no longer finds
		// ll_total_info4, so no listener or count view is set for it and the numbering jumps from
		// 3 to 5.
		midSpaceLayout.removeView(findViewById(R.id.ll_total_info4));
		findViewById(R.id.ll_total_info1).setOnClickListener(new MySpaceStocksClickListener(this));
		findViewById(R.id.ll_total_info2).setOnClickListener(new MySpaceAttentionClickListener(this));
		findViewById(R.id.ll_total_info3).setOnClickListener(new FavoriteClickListener(this));
		findViewById(R.id.ll_total_info5).setOnClickListener(new MySpaceFansClickListener(this));
		findViewById(R.id.ll_total_info6).setOnClickListener(new MyWeiboClickListener(this));

		stockCountView = (TextView) findViewById(R.id.tv_total_info1_count);
		followCountView = (TextView) findViewById(R.id.tv_total_info2_count);
		favCountView = (TextView) findViewById(R.id.tv_total_info3_count);
		fansCountView = (TextView) findViewById(R.id.tv_total_info5_count);
		mblogCountView = (TextView) findViewById(R.id.tv_total_info6_count);
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new MySpaceCloseClickListener(this));
		showTitleMiddleText().setOnClickListener(new MySpaceActionClickListener(this));
		showTitleRightButton().setOnClickListener(new MySpaceEditClickListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("返回");
		showTitleMiddleText().setText("我的资料");
		showTitleMiddleText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
		showTitleRightButton().setText("编辑");
	}

	@Override
	public Handler createHandler() {
		return new MySpaceHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);
		currentUser = requireUser();
		// initSpaceViews runs only when a user is present, and onResume checks the same field, so
		// the view fields are never used when requireUser returned null.
		if (currentUser != null) {
			userId = currentUser.getUserId();
			initSpaceViews();
			selectedTab = 1;
			updateScopeItem(selectedTab);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 编辑资料返回后重新显示
		if (currentUser != null) {
			// showUserInfo runs first so the session user's data is already on screen while
			// loadSpaceData's request is pending.
			showUserInfo();
			loadSpaceData();
		}
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_space);
		setContentView(layout);
		return layout;
	}
}
