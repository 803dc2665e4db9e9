/*
 * Shows the logged-in user's comments under two tabs, received and sent, and offers actions on
 * each comment. loadComments builds params from the paging fields and commentType and starts a
 * request to "/weibo/myComment", keyed by the list view's id and completed by refreshCallback.
 * onLoadMore raises pageNo and calls loadComments again. The tab buttons are built at startup from
 * tabNames and all share navClickListener. currentTab decides which dialog showCommentMenu opens.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.DataListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.Comment;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的评论类
 * 
 */
public class MyCommentActivity extends WeiboSuperActivity implements
		OnLoadMoreListener {

	SlidingNoRefreshListView listView;
	/**
	 * Starts on the received tab; showCommentMenu compares it with the two names from tabNames.
	 */
	String currentTab = "收到的评论";
	/**
	 * 标题页面按钮组
	 */
	List tabButtons = new ArrayList();
	ArrayList receivedComments = new ArrayList();
	ArrayList sentComments = new ArrayList();
	/**
	 * 数据加载器
	 */
	JsonTask loader;
	/**
	 * 数据适配器
	 */
	DataListAdapter adapter;
	private HashMap params = new HashMap();
	boolean loading = false;
	// 查询第一条微博的参数
	private int sinceId = 0;
	// 动态加载更多的参数
	private long maxId = 0;
	int pageNo = 1;
	private int pageSize = 20;
	// 我的评论的类型
	int commentType = 1;
	boolean hasMore = false;

	View.OnClickListener navClickListener = new CommentTabClickListener(this);
	private Runnable refreshCallback = new CommentListUpdater(this);

	private void selectFirstTab() {
		// buildTabs must run first, because index 0 of an empty tabButtons throws
		// IndexOutOfBoundsException. performClick then runs navClickListener at once, as a real
		// tap would.
		buildTabs();
		((Button) tabButtons.get(0)).performClick();

	}

	/**
	 * 生成导航标题按钮组
	 */
	private void buildTabs() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_title_navi);
		LayoutInflater inflater = LayoutInflater.from(this);

		// tabNames builds a new array on each call. With two names, two buttons are added to the
		// title layout in order.
		for (int i = 0; i < tabNames().length; i++) {

			View v = inflater.inflate(R.layout.t_title_navi_item, null);

			Button tabButton = (Button) v.findViewById(R.id.tv_title_navi_item);
			tabButton.setText(tabNames()[i]);
			// The tag holds the same tab name as the button text.
			tabButton.setTag(tabNames()[i]);
			tabButton.setOnClickListener(this.navClickListener);
			layout.addView(v);
			this.tabButtons.add(tabButton);
		}
	}

	final void openMyHome() {
		this.startActivityFlagged(new Intent(this, MyHomeActivity.class));
	}

	/**
	 * 绑定项目单击事件
	 */
	private void bindListListeners() {
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnItemLongClickListener(new CommentItemLongClickListener(
				this));
	}

	final void loadComments() {
		// Raised on every load; this class only ever sets it to true.
		this.networkErrorPending = true;

		this.showLoading();
		this.loader = null;

		// params is shared by all loads, so it is emptied and all six keys are written again.
		this.params.clear();
		params.put("sinceId", sinceId);
		params.put("maxId", maxId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// The accessToken key is filled with getUserName(), not with a value taken from UserInfo.
		params.put("accessToken", this.getUserName());
		params.put("type", commentType);

		// The list view's id is the request key, so listView must be assigned before the first
		// load. The task is kept for finish.
		this.loader = startCallbackRequest(listView.getId(), this,
				new DataRequest(this, "/weibo/myComment", params),
				Comment.class, this.refreshCallback, (short) 1, 0);
	}

	void openUserSpace(int position) {
		// position always indexes sentComments, whichever tab is shown, so it must be valid for
		// that list.
		Comment comment = (Comment) this.sentComments.get(position);

		UserInfo author = comment.getUser();
		UserInfo user = this.requireUser();
		Intent intent;
		if (user != null && author.getUserId().equals(user.getUserId())) {
			intent = new Intent(this, MySpaceActivity.class);
		} else {
			intent = new Intent(this, TaSpaceActivity.class);
			intent.putExtra("userId", author.getUserId());
		}

		this.startActivityIfLoggedIn(intent);
	}

	public String[] tabNames() {
		return new String[] { "收到的评论", "发出的评论" };
	}

	public void bindRefreshers() {

		super.showRetryOrCancelDialog(new CommentRetryDialogListener(this),
				new CommentExitDialogListener(this));

	}

	@Override
	public void onLoadMore() {
		// pageNo goes up before the load, so after page 1 the first call requests page 2. loading
		// is cleared before the request starts.
		pageNo++;
		this.loading = false;
		this.loadComments();
	}

	public void showCommentMenu(Comment comment) {
		UserInfo user = this.requireUser();
		if (user == null) {
			// Without a logged-in user, this screen's own class is passed to
			// startActivityIfLoggedIn and no menu opens.
			this.startActivityIfLoggedIn(new Intent(this, this.getClass()));
		} else if (comment != null) {
			String tab = this.getCurrentTab();
			// Received comments get the comment_to items with an option listener. Sent comments
			// get the comment_from items with a reply listener. Any other tab value shows nothing.
			if (tab.equals("收到的评论")) {
				this.listDialog = createListDialog("我收到的评论",
						this.getResources().getStringArray(
								R.array.select_dialog_items_comment_to),
						new CommentOptionDialogListener(this, comment));
				this.listDialog.show();
			} else if (tab.equals("发出的评论")) {
				this.listDialog = createListDialog("我发出的评论",
						this.getResources().getStringArray(
								R.array.select_dialog_items_comment_from),
						new CommentReplyDialogListener(this, comment));
				this.listDialog.show();
			}
		}
	}

	// 更新刷新按钮，返回按钮，我的首页按钮
	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(
				new CommentRefreshClickListener(this));
		showTitleRightButton().setOnClickListener(
				new CommentActionClickListener(this));
	}

	public String getCurrentTab() {
		return this.currentTab;
	}

	// 设置标题文字
	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("返回");
		showTitleMiddleText().setText("我的评论");
		showTitleRightButton().setText("我的首页");
	}

	// 创建消息处理句柄
	@Override
	public Handler createHandler() {
		return new CommentHandler(this);
	}

	/**
	 * 在finish()方法中取消loader
	 */
	@Override
	public void finish() {
		// loader holds the most recent request started by loadComments, since each load overwrites
		// it.
		cancelRequest(this.loader);
		super.finish();
	}

	/**
	 * 在onCreate方法中初始化微博列表，选择列表头第一项，绑定点击事件<br>
	 * 然后启动子线程
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 0x72);
		// 初始化滑动刷新的ListView
		listView = (SlidingNoRefreshListView) findViewById(R.id.lv_home_list);

		// 选择列表头第一项
		this.selectFirstTab();
		this.bindListListeners();

		this.receivedComments.clear();
		this.sentComments.clear();

		// 启动子线程
		this.loadComments();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_my_comment);
		setContentView(layout);

		return layout;
	}

	@Override
	public void onInitViews() {
	}

}
