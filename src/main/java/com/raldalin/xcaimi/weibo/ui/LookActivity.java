/*
 * Shows a public stream of recent weibo posts in a list and lets the user open an author's space
 * or their own home page. loadWeibos packs the paging fields and the current user id into params
 * and starts one callback request to "/weibo/latestWeiboes". That request is keyed by the list
 * view's id and completed by refreshCallback. reset and loadAroundWeibo only clear the shown data
 * or move maxId before calling loadWeibos. The weibos list is the source for position lookups and
 * favorite updates, so list positions must match its order.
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
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.home.MySpaceActivity;
import com.raldalin.xcaimi.weibo.ui.home.TaSpaceActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 随便看看Activity
 * 
 */
public class LookActivity extends WeiboSuperActivity {

	/**
	 * 微博适配器
	 */
	WeiboListAdapter adapter;

	/**
	 * Last weibo matched in onFavoriteChanged; it stays null until the first change arrives.
	 */
	Weibo currentWeibo;

	ListView listView;
	ArrayList pendingWeibos = new ArrayList();
	ArrayList weibos = new ArrayList();
	private HashMap params = new HashMap();
	JsonTask loader;
	// 查询第一条微博的参数
	private int sinceId = 0;
	// 动态加载更多的参数
	private long maxId = 0;
	private int pageNo = 1;
	private int pageSize = 20;

	/**
	 * A single Runnable instance is handed to every request that loadWeibos starts.
	 */
	private Runnable refreshCallback = new LookLoadTask(this);

	final void reset() {
		// Only maxId returns to 0. sinceId and pageNo keep their values, so the reload sends the
		// current page number.
		maxId = 0;
		if (adapter != null) {
			adapter.clear();
		}
		if (weibos != null) {
			weibos.clear();
		}
		loadWeibos();
	}

	/**
	 * 绑定项目单击事件
	 */
	private void bindListListeners() {
		listView.setOnItemClickListener(new LookItemClickListener(this));
		listView.setOnItemLongClickListener(new LookItemLongClickListener(this));
	}

	final void loadWeibos() {

		// Raised on every load; this class only ever sets it to true.
		this.networkErrorPending = true;

		showLoading();
		this.loader = null;

		// params is shared by all loads, so it is emptied first and its five keys are written
		// again.
		params.clear();
		params.put("sinceId", sinceId);
		params.put("maxId", maxId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		UserInfo user = this.requireUser();
		// With no logged-in user the request still goes out, with userid "-1".
		String userId = "-1";
		if (user != null) {
			userId = user.getUserId();
		}
		params.put("userid", userId);
		// The list view's id is the request key, so listView must be assigned before the first
		// load. The returned task is kept so finish can cancel it.
		this.loader = startCallbackRequest(listView.getId(), this, new DataRequest(this,
				"/weibo/latestWeiboes", params), Weibo.class,
				this.refreshCallback, (short) 1, 0);

	}

	/**
	 * 动态查询更多
	 */
	final void loadAroundWeibo() {
		// Without an adapter, or when the last item has no "weiboId", maxId keeps its old value.
		// The stored id is cast to Long, so a value of another type throws ClassCastException.
		if (adapter != null)
			if(adapter.getLastItem().containsKey("weiboId"))
				this.maxId = (Long) adapter.getLastItem().get("weiboId");
		this.loadWeibos();
	}

	final void startLoginCheck() {
		this.startActivityIfLoggedIn(new Intent(this, MyHomeActivity.class));
	}

	void openUserSpace(int position) {

		// position must be a valid index into weibos. A logged-in user who wrote the post gets
		// their own space; anyone else gets the other-user space with the author's id as extra.
		UserInfo user = ((Weibo) this.weibos.get(position)).getUser();
		Intent intent;
		if (this.requireUser() != null
				&& user.getUserId().equals(this.requireUser().getUserId())) {
			intent = new Intent(this, MySpaceActivity.class);
		} else {
			intent = new Intent(this, TaSpaceActivity.class);
			intent.putExtra("userId", user.getUserId());
		}
		startActivityIfLoggedIn(intent);

	}

	public void createMessageDialog() {

		super.showRetryOrCancelDialog(new LookConfirmClickListener(this),
				new LookCancelClickListener(this));

	}

	@Override
	protected void onFavoriteChanged(long weiboId, boolean favorited) {
		// currentWeibo caches the last matched weibo, so a repeated id skips the scan. If no id
		// matches, currentWeibo is left on the last element scanned.
		if(currentWeibo == null || currentWeibo.getWbid() != weiboId){
			int size = this.weibos.size();
			for(int i=0;i<size;i++){
				currentWeibo = (Weibo)this.weibos.get(i);
				if(currentWeibo != null){
					if(currentWeibo.getWbid() == weiboId){
						currentWeibo.setFavorite(favorited);
						break;
					}
				}
			}
		}else{
			currentWeibo.setFavorite(favorited);
		}
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new LookBackClickListener(this));
		showTitleRightButton().setOnClickListener(new LookRefreshClickListener(this));
	}

	@Override
	public void setupTitleBar() {
		showTitleLeftButton().setText("");
		showTitleMiddleText().setText("随便看看");
		showTitleRightButton().setText("");
	}

	@Override
	public Handler createHandler() {
		return new LookHandler(this);
	}

	@Override
	public void finish() {
		cancelRequest(this.loader);
		super.finish();
	}

	/**
	 * 在onCreate方法中初始化微博列表，绑定点击事件<br>
	 * 初始化查询微博的参数<br>
	 * 启动子线程<br>
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreateActivity(bundle, (short) 0x72);
		// The list view is looked up first because bindListListeners and loadWeibos both use it.
		this.listView = (ListView) findViewById(R.id.lv_home_list);
		this.bindListListeners();

		// 初始化微博查询参数
		sinceId = 0;
		maxId = 0;
		pageNo = 1;

		pendingWeibos.clear();
		weibos.clear();

		// 启动子线程
		loadWeibos();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onInitViews() {

	}

	@Override
	public View createContentView() {
		View layout = inflateLayout(R.layout.t_look);
		setContentView(layout);

		return layout;
	}
}
