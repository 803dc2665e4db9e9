package com.raldalin.xcaimi.weibo.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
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
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.HashMap;

public class TaSpaceActivity extends WeiboSuperActivity {

	private UserInfo currentUser;
	String userId;
	
	String nickname;	// 用户昵称
	String signature;	// 签名档 / 个人描述
	String avatarUrl;   // 头像网址 
	
	ImageView avatarView;		// 用户头像   
	private TextView nickView;
	private TextView proCityView;
	private TextView signView;
	
	private TextView stockLabel;
	private TextView followLabel;
	private TextView fansLabel;
	private TextView mblogLabel;
	
	TextView stockCountView;
	TextView followCountView;
	TextView fansCountView;
	TextView mblogCountView;
	
	private TextView atMeButton;  		// @Ta
	private TextView commentButton;		// 评论
	private TextView msgButton;			// 写私信
	private TextView noticeButton;
	Button attentionButton;
	
	private LinearLayout totalInfo1Layout;  
	private LinearLayout totalInfo2Layout; 
	private LinearLayout totalInfo3Layout; 
	private LinearLayout totalInfo4Layout; 
	private LinearLayout totalInfo5Layout;
	private LinearLayout totalInfo6Layout; 
	
	private LinearLayout midSpaceLayout;
	
	LinearLayout prestigeLayout;	// 威望信息
	LinearLayout tradeLayout;		// 交易信息
	
	TextView prestigeLevelView;		// 威望
	TextView prestigeStockView;		// 威望股票
	TextView tradeTextView;			// 交易成绩
	TextView tradeAccountView;		// 交易成绩帐户详情
	
	JsonTask loadRequest;
	JsonTask followRequest; 			// 关注请求
	JsonTask unfollowRequest;  			// 取消关注请求
	
	private HashMap loadParams;
	private HashMap followParams;
	private HashMap unfollowParams;

	private ImageLoader imageLoader;
		
	int mblogNum;
	int followNum;
	int fansNum;
	int stockNum;
	
	String prestigeText;		// 威望
	String tradeText; 			// 交易成绩
	int awardLevel;				// 奖杯等级
	int accountType;			// 帐户类别

	boolean isVip = false;
	String gender = "male";	// 性别，分为male / female
	String proCityText = "";
	boolean isFollowing = false;	// 是否已关注
	boolean retryDialogShown = false;	// 标示是否已弹出重试对话框
	
	private Runnable loadRunnable = new SpaceUserLoadTask(this);
	private Runnable followRunnable = new FollowResultRunnable(this);
	private Runnable unfollowRunnable = new UnfollowResultRunnable(this);
	
	@Override
	public void onInitViews() {

	}
	
	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new CloseClickListener(this));
		showTitleRightButton().setOnClickListener(new OpenHomeClickListener(this));
	}
	

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText(R.string.taspaceactivity_title_left_btn);
		showTitleMiddleText().setText(R.string.taspaceactivity_title_middle_tv);
		showTitleRightButton().setText(R.string.taspaceactivity_title_right_btn);
		
	}

	public void showReloadDialog() {

		super.showRetryOrCancelDialog(new TaSpaceReloadListener(this), new TaSpaceExitListener(this));
		
	}
		
	
	private void initSpaceViews() {
		if (avatarView != null) {
			avatarView = null;
		}
		avatarView = (ImageView) findViewById(R.id.iv_head_image);	// 用户头像
		nickView = (TextView) findViewById(R.id.tv_nick);			// 昵称
		
		proCityView = (TextView) findViewById(R.id.tv_pro_city);	// 省份 - 城市
		signView = (TextView) findViewById(R.id.tv_personal_sign);		// 签名档
		
		// 设置默认图片
		avatarView.setBackgroundResource(R.drawable.avatar_mediumer);
		nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		proCityView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male, 0, 0, 0);
		
		proCityView.setText("");
		nickView.setText("");
		signView.setText("");
		
		prestigeLayout = (LinearLayout) findViewById(R.id.ll_prestige_info);
		prestigeLevelView = (TextView) findViewById(R.id.tv_prestige_level);
		prestigeStockView = (TextView) findViewById(R.id.tv_prestige_stock);
		
		tradeLayout = (LinearLayout) findViewById(R.id.ll_trade_info);
		tradeTextView = (TextView) findViewById(R.id.tv_trade_text);
		tradeAccountView = (TextView) findViewById(R.id.tv_trade_account);
		
		atMeButton = (TextView) findViewById(R.id.btn_atme);
		commentButton = (TextView) findViewById(R.id.btn_commect);
		// 隐藏评论按钮
		commentButton.setVisibility(View.GONE);
		msgButton = (TextView) findViewById(R.id.btn_msg);
		noticeButton = (TextView) findViewById(R.id.btn_notice);
		noticeButton.setVisibility(View.GONE);
		attentionButton = (Button) findViewById(R.id.btn_add_attention);
		
		atMeButton.setText("@Ta");
		atMeButton.setLayoutParams(new LinearLayout.LayoutParams(209, LinearLayout.LayoutParams.WRAP_CONTENT));		
		msgButton.setText("发私信");
		msgButton.setLayoutParams(new LinearLayout.LayoutParams(209, LinearLayout.LayoutParams.WRAP_CONTENT));

		totalInfo1Layout = (LinearLayout) findViewById(R.id.ll_total_info1);  
		totalInfo2Layout = (LinearLayout) findViewById(R.id.ll_total_info2); 
		if (totalInfo3Layout == null) totalInfo3Layout = (LinearLayout) findViewById(R.id.ll_total_info3); 
		if (totalInfo4Layout == null) totalInfo4Layout = (LinearLayout) findViewById(R.id.ll_total_info4);
		totalInfo5Layout = (LinearLayout) findViewById(R.id.ll_total_info5);
		totalInfo6Layout = (LinearLayout) findViewById(R.id.ll_total_info6);
					
		midSpaceLayout = (LinearLayout) findViewById(R.id.ll_mid_space);  
		// 移除第三、四项统计布局
		midSpaceLayout.removeView(totalInfo3Layout);
		midSpaceLayout.removeView(totalInfo4Layout);
		totalInfo3Layout.setVisibility(View.GONE);

		totalInfo4Layout.setVisibility(View.GONE);
		
		
		stockLabel = (TextView) findViewById(R.id.tv_total_info1);
		stockCountView = (TextView) findViewById(R.id.tv_total_info1_count);
		
		followLabel = (TextView) findViewById(R.id.tv_total_info2);
		followCountView = (TextView) findViewById(R.id.tv_total_info2_count);
		
		fansLabel = (TextView) findViewById(R.id.tv_total_info5);
		fansCountView = (TextView) findViewById(R.id.tv_total_info5_count);
		
		mblogLabel = (TextView) findViewById(R.id.tv_total_info6);
		mblogCountView = (TextView) findViewById(R.id.tv_total_info6_count);
		
		stockLabel.setText(R.string.taspaceactivity_tv_ta_stock_num);		
		stockCountView.setText("0");
		followLabel.setText(R.string.taspaceactivity_tv_ta_follow_num);
		followCountView.setText("0");
		fansLabel.setText(R.string.taspaceactivity_tv_ta_fans_num);
		fansCountView.setText("0");
		mblogLabel.setText(R.string.taspaceactivity_tv_ta_mblog_num);
		mblogCountView.setText("0");
	}	
	
	private void bindListeners() {
		totalInfo1Layout.setOnClickListener(new TaSpaceStocksClickListener(this));
		
		totalInfo2Layout.setOnClickListener(new TaSpaceAttentionClickListener(this));
		
		totalInfo5Layout.setOnClickListener(new TaSpaceFansClickListener(this));
		
		totalInfo6Layout.setOnClickListener(new TaSpaceWeiboClickListener(this));
		
		atMeButton.setOnClickListener(new TaSpaceWriteWeiboClickListener(this));
		
		msgButton.setOnClickListener(new TaSpaceWritePersonalInfoClickListener(this));
		
		attentionButton.setOnClickListener(new AttentionClickListener(this));
	}
	
	/*Network*/
	final void loadUserInfo() {
		showProgress("正在获取TA的资料数据...");
		if (loadParams != null) {
			loadParams.clear();
		} else {
			loadParams = new HashMap();
		}
		
		if (!"".equals(userId)) {
			loadParams.put("otherUserId", userId);
			loadParams.put("nickname", "-1");	
		} else {
			loadParams.put("otherUserId", "-1");
			loadParams.put("nickname", nickname);	
		}
		
		loadParams.put("currUserId", this.currentUser.getUserId());
		loadParams.put("type", "2");
		loadParams.put("vstockZoneId", ColumnNames.defaultCode);
		loadParams.put("accessToken", this.currentUser.getAccessToken());
		
		loadRequest = super.startCallbackRequest(
				loadParams.hashCode(),
				this,
				new DataRequest(this, "/weibo/myHome", loadParams),
				UserInfo.class,
				loadRunnable,
				(short) 1,
				0);			// 获取微博用户资料
		
	}
	
	final void followUser() {
		showLoading();
		if (followParams != null) {
			followParams.clear();
		} else {
			followParams = new HashMap();
		}
		
		followParams.put("currUserId", this.currentUser.getUserId());
		followParams.put("friendId", userId);
		followParams.put("accessToken", this.currentUser.getAccessToken());
		
		followRequest = super.startCallbackRequest(
				followParams.hashCode(),
				this,
				new DataRequest(this, "/weibo/createFriendship", followParams),
				null,
				followRunnable,
				(short) 1,
				0);				// 加关注
	}
	
	final void unfollowUser() {
		showLoading();
		if (unfollowParams != null) {
			unfollowParams.clear();
		} else {
			unfollowParams = new HashMap();
		}
		
		unfollowParams.put("currUserId", this.currentUser.getUserId());
		unfollowParams.put("friendId", userId);
		unfollowParams.put("accessToken", this.currentUser.getAccessToken());
		
		unfollowRequest = super.startCallbackRequest(
				unfollowParams.hashCode(),
				this,
				new DataRequest(this, "/weibo/destroyFriendship", unfollowParams),
				null,
				unfollowRunnable,
				(short) 1,
				0);			// 取消关注
	}
	
	final void refreshViews() {

		// 更新头像
		if (!"".equals(avatarUrl) && avatarUrl != null) {
			
			Bitmap bitmap = this.imageLoader.loadBitmap(avatarUrl, 1, new AvatarLoadCallback(this), true, false);
			
			if (bitmap != null) {
				avatarView.setImageBitmap(bitmap);
			} else {
				Bitmap defaultBm = BitmapFactory.decodeResource(this.getResources(),R.drawable.avatar_mediumer);
				avatarView.setImageBitmap(defaultBm);
			}
		}
				
		// 更新昵称
		if (!"".equals(nickname) && nickname != null) {
			nickView.setText("");
			nickView.setText(StringUtil.ellipsize(nickname, 10));
		}	
		
		if (isVip) {
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.vip, 0);
		} else {
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		// 显示性别
		if (gender.equals("female")) {
			proCityView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female, 0, 0, 0);
		}
		
		// 更新省份名称
		if (proCityText != null && !"".equals(proCityText)) {
			proCityView.setText(proCityText);
		}
		
		// 更新签名档
		if (!"".equals(signature) && signature != null) {
			signView.setText("");
			signView.setText(signature);
		}
		
		// 是否已关注
		if (isFollowing) {
			attentionButton.setText(R.string.weibo_cancel_attention_btn_str);
			attentionButton.setBackgroundResource(R.drawable.button_light);
		} else {
			attentionButton.setText(R.string.weibo_add_attention_btn_str);
			attentionButton.setBackgroundResource(R.drawable.button_blue);
		}
		attentionButton.setVisibility(View.VISIBLE);
		
		stockLabel.setText(R.string.taspaceactivity_tv_ta_stock_num);
		stockCountView.setText("" + stockNum);
		
		followLabel.setText(R.string.taspaceactivity_tv_ta_follow_num);
		followCountView.setText("" + followNum);
		
		fansLabel.setText(R.string.taspaceactivity_tv_ta_fans_num);
		fansCountView.setText("" + fansNum);
		
		mblogLabel.setText(R.string.taspaceactivity_tv_ta_mblog_num);
		mblogCountView.setText("" + mblogNum);
		mblogCountView.setTextColor(getResources().getColor(R.color.weibo_space_count_text));
	}
	
	@Override
	public Handler createHandler() {
		return new SpaceMessageHandler(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short)114);
		if (super.isLoggedIn()) {
			// 初始化数据	
			this.currentUser = super.requireUser();
			this.imageLoader = new ImageLoader(this);
			
			this.nickname = this.getIntent().getStringExtra("userNick");
			this.nickname = (this.nickname == null) ? "" : this.nickname;
			
			// 初始化视图
			initSpaceViews();
			
			// 设置监听
			bindListeners();
			
			// 初始化User Id
			this.userId = this.getIntent().getStringExtra("userId");
			this.userId = (this.userId == null) ? "" : this.userId;
			
			// 获取微博用户资料
			loadUserInfo();
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.putExtra("handlerResult", (short)1);
			super.startActivityFlagged(loginIntent);
			super.showShortToast("请先登录！");
			this.finish();
		}
	}
		
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (intent.getExtras() != null) {
			this.currentUser = super.requireUser();
			this.nickname = intent.getStringExtra("userNick");
			this.nickname = (this.nickname == null) ? "" : this.nickname;
			initSpaceViews();
			
			this.userId = intent.getStringExtra("userId");
			this.userId = (this.userId == null) ? "" : this.userId;
			loadUserInfo();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		super.cancelRequest(loadRequest);	
		super.cancelRequest(followRequest);
		super.cancelRequest(unfollowRequest);
	}
	
	@Override
	public View createContentView() {
		View newView = super.inflateLayout(R.layout.t_space);
		super.setContentView(newView);
		return newView;
	}
	
}
