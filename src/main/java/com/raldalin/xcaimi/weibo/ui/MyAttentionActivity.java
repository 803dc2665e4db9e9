/*
 * Shows the users a person follows, either the logged-in user's own list or another user's, and
 * lets the user follow or unfollow entries. loadFollowing fetches the first page and loadNextPage
 * the later pages from "/weibo/myAttention", each completed by its own Runnable. startFollow and
 * startUnfollow post to "/weibo/createFriendship" or "/weibo/destroyFriendship". Every request is
 * keyed by the hash code of its parameter map. onCreate sets currentUser, currentUserId and
 * targetUserId, and every load reads them, so onCreate must run first. onNewIntent swaps
 * targetUserId and reloads from page 1.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 我的关注Activity
 * 
 */
public class MyAttentionActivity extends WeiboSuperActivity {

	ListView listView;
	JsonTask followingLoader;
	JsonTask nextPageLoader;
	JsonTask followLoader;
	JsonTask unfollowLoader;
	/**
	 * Each request kind has its own parameter map, so building one request never rewrites the map
	 * of another.
	 */
	private HashMap followingParams;
	private HashMap nextPageParams;
	List followingList;
	/**
	 * First-page response; openUserSpace and toggleFollow take their users from its list, not from
	 * the adapter.
	 */
	JsonResponse followingResponse;
	JsonResponse nextPageResponse;
	WeiboListAdapter userAdapter;
	String currentUserId;
	String viewedUserId;
	private String targetUserId;
	/**
	 * -1 means no follow or unfollow request is running. toggleFollow stores the tapped index here
	 * and ignores further taps until the value is -1 again.
	 */
	int pendingPosition = -1;

	// 查询第一条微博的参数
	private int sinceId = 0;
	// 动态加载更多的参数
	private long maxId = 0;
	private int pageNo = 1;
	private int pageSize = 20;
	private UserInfo currentUser = null;
	private HashMap followParams;
	private HashMap unfollowParams;
	private Runnable followingRefresh = new MyAttentionLoadTask(
			this);
	private Runnable nextPageRefresh = new AttentionListUpdater(this);

	private Runnable followCallback = new AttentionAddResultUpdater(this);
	private Runnable unfollowCallback = new AttentionCancelResultUpdater(this);

	private void bindList() {

		listView = (ListView) findViewById(R.id.lv_fans_list);
		// 添加单击事件
		listView.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	final void loadFollowing() {

		showLoading();
		// The map is created on first use and cleared after that, so no key from an earlier load
		// remains.
		if (this.followingParams == null) {
			this.followingParams = new HashMap();
		} else {
			this.followingParams.clear();
		}
		// Without a logged-in user the loading indicator is shown but no request starts.
		if (this.currentUser != null) {
			followingParams.put("sinceId", sinceId);
			followingParams.put("maxId", maxId);
			followingParams.put("pageNo", pageNo);
			followingParams.put("pageSize", pageSize);
			followingParams.put("accessToken", this.currentUser.getAccessToken());
			// For the user's own list, type is 1 and friendId is "-1". For another user's list,
			// type is 2 and friendId is that user's id. If the intent carried no userId,
			// targetUserId is null, equals returns false, and the type-2 branch runs with a null
			// friendId.
			if (this.currentUserId.equals(this.targetUserId)) {
				followingParams.put("currUserId", this.currentUserId);
				followingParams.put("friendId", "-1");
				followingParams.put("type", 1);

			} else {
				followingParams.put("currUserId", this.currentUserId);
				followingParams.put("friendId", this.targetUserId);
				followingParams.put("type", 2);
			}

			// The key is the map's hash code, so it changes with the parameter values.
			this.followingLoader = startCallbackRequest(
					this.followingParams.hashCode(), this, new DataRequest(
							this, "/weibo/myAttention",
							followingParams), UserInfo.class,
					this.followingRefresh, (short) 1, 0);
		}
	}

	final void loadNextPage() {

		showLoading();
		if (this.nextPageParams == null) {
			this.nextPageParams = new HashMap();
		} else {
			this.nextPageParams.clear();
		}
		nextPageParams.put("sinceId", sinceId);
		nextPageParams.put("maxId", maxId);
		// 如果是动态加载更多,页码加1
		this.pageNo++;
		// pageNo is raised before it is written. After a first load of page 1, this call requests
		// page 2, the next call page 3; onNewIntent sets it back to 1.
		nextPageParams.put("pageNo", pageNo);
		nextPageParams.put("pageSize", pageSize);
		// Unlike loadFollowing, this method does not check currentUser, so it must only run after
		// onCreate found a logged-in user.
		nextPageParams.put("accessToken", this.currentUser.getAccessToken());
		if (this.currentUserId.equals(this.targetUserId)) {
			nextPageParams.put("currUserId", this.currentUserId);
			nextPageParams.put("friendId", "-1");
			nextPageParams.put("type", 1);
		} else {
			nextPageParams.put("currUserId", this.currentUserId);
			nextPageParams.put("friendId", this.targetUserId);
			nextPageParams.put("type", 2);
		}
		this.nextPageLoader = startCallbackRequest(
				this.nextPageParams.hashCode(), this, new DataRequest(this,
						"/weibo/myAttention", nextPageParams),
				UserInfo.class, this.nextPageRefresh, (short) 1, 0);
	}

	private void startFollow(UserInfo user) {

		showProgress("正在加关注，请稍等...");
		if (this.followParams != null) {
			this.followParams.clear();
		} else {
			this.followParams = new HashMap();
		}
		this.followParams.put("currUserId", this.currentUser.getUserId());
		this.followParams.put("friendId", user.getUserId());
		this.followParams.put("accessToken", this.currentUser.getAccessToken());
		// No result class is passed; the outcome reaches followCallback, and the task is kept in
		// followLoader.
		this.followLoader = startCallbackRequest(this.followParams.hashCode(),
				this, new DataRequest(this,
						"/weibo/createFriendship", followParams),
				null, this.followCallback, (short) 1, 0);

	}

	private void setTitleTexts() {
		// Another user's list uses the other-user middle title and a different right-button text.
		// The user's own list uses the same three texts as setupTitleBar.
		if (!this.currentUserId.equals(this.targetUserId)) {
			showTitleLeftButton().setText(
					R.string.myattentionactivity_title_left_btn);
			showTitleMiddleText().setText(
					R.string.taattentionactivity_title_middle_tv);
			showTitleRightButton().setText(
					R.string.myfansactivity_title_right_btn);
		} else {
			showTitleLeftButton().setText(
					R.string.myattentionactivity_title_left_btn);
			showTitleMiddleText().setText(
					R.string.myattentionactivity_title_middle_tv);
			showTitleRightButton().setText(
					R.string.myattentionactivity_title_right_btn);
		}
	}

	private void startUnfollow(UserInfo user) {

		showProgress("正在取消，请稍等...");
		if (this.unfollowParams != null) {
			this.unfollowParams.clear();
		} else {
			this.unfollowParams = new HashMap();
		}
		this.unfollowParams.put("currUserId", this.currentUser.getUserId());
		this.unfollowParams.put("friendId", user.getUserId());
		this.unfollowParams
				.put("accessToken", this.currentUser.getAccessToken());
		this.unfollowLoader = startCallbackRequest(
				this.unfollowParams.hashCode(), this, new DataRequest(this,
						"/weibo/destroyFriendship", unfollowParams),
				null, this.unfollowCallback, (short) 1, 0);
	}

	void openUserSpace(int index) {
		// index must lie within the list held by followingResponse.
		List users = this.followingResponse.getList();
		UserInfo userInfo = (UserInfo) users.get(index);
		// A null entry opens nothing. The logged-in user's own entry opens MySpaceActivity; any
		// other opens TaSpaceActivity with that id as extra.
		if (userInfo != null) {
			String s = userInfo.getUserId();

			Intent intent;
			if (this.currentUserId != null && this.currentUserId.equals(s)) {
				intent = new Intent(this, MySpaceActivity.class);
			} else {
				intent = new Intent(this, TaSpaceActivity.class);
				intent.putExtra("userId", s);
			}
			startActivityFlagged(intent);

		}
	}

	void toggleFollow(int index) {
		List users = this.followingResponse.getList();
		UserInfo userInfo = (UserInfo) users.get(index);
		if (userInfo != null) {
			// Only one follow change may run at a time, whichever row is tapped.
			if (this.pendingPosition != -1) {
				return;
			} else {
				this.pendingPosition = index;
				// An already-followed user is unfollowed and anyone else is followed, so a tap
				// flips the relation.
				if (userInfo.isAttention()) {
					this.startUnfollow(userInfo);
				} else {
					this.startFollow(userInfo);
				}

			}
		}

	}

	public void createMessageDialog() {

		super.showRetryDialog(new MyAttentionConfirmClickListener(this));

	}

	// 更新刷新按钮，返回按钮，我的首页按钮
	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(
				new AttentionRefreshClickListener(this));
		showTitleRightButton().setOnClickListener(
				new AttentionHomeClickListener(this));
	}

	// 设置标题文字
	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText(
				R.string.myattentionactivity_title_left_btn);
		showTitleMiddleText().setText(
				R.string.myattentionactivity_title_middle_tv);
		showTitleRightButton().setText(
				R.string.myattentionactivity_title_right_btn);
	}

	// 创建消息处理句柄
	@Override
	public Handler createHandler() {
		return new AttentionHandler(this);
	}

	// 设置布局,绑定列表项监听事件
	// 第一步初始化用户参数
	// 第二步初始化搜索参数，解析传过来的搜索条件，组装成搜索参数
	// 第三步执行联网搜索的子线程，通过DataRequest类封装url参数，最终得到JsonTask
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 0x72);
		// Everything below needs a logged-in user. Without one, only the session dialog is shown
		// and no list is loaded.
		this.currentUser = this.requireUser();
		if (this.currentUser != null) {
			this.currentUserId = this.currentUser.getUserId();
			// 获取要搜索用户的ID
			this.targetUserId = this.getIntent().getStringExtra("userId");
			this.setTitleTexts();
			this.bindList();
			this.loadFollowing();
		} else {
			showMessageDialog("当前会话已失效", "确定", new AttentionExitDialogListener(this));
		}
	}

	// 按新传入的用户ID重新加载关注列表
	@Override
	protected void onNewIntent(Intent intent) {
		String uid;
		super.onNewIntent(intent);
		if (intent.getExtras() != null) {
			// The adapter is emptied before the id check. An intent with a null or empty userId
			// therefore leaves a blank list with no reload.
			if (userAdapter != null) {
				userAdapter.clear();
				userAdapter.appendData(null, false);
				userAdapter.notifyDataSetChanged();
			}
			uid = intent.getStringExtra("userId");
			if (uid == null || "".equals(uid)) {
				return;
			}
			this.targetUserId = intent.getStringExtra("userId");
			// Paging restarts so the new user's list begins at page 1 with no maxId bound.
			this.pageNo = 1;
			this.maxId = 0;
			this.setTitleTexts();
			loadFollowing();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the two list loads are cancelled; follow and unfollow requests keep running after
		// onPause.
		cancelRequest(this.followingLoader);
		cancelRequest(this.nextPageLoader);
	}

	@Override
	public void onInitViews() {

	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_fans);
		setContentView(layout);
		return layout;
	}

}
