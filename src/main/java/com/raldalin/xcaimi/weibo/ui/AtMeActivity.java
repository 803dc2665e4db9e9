/*
 * Shows a paged list of the posts that mention the current user. onCreate resets paging and calls
 * loadPage, which sends pageNo, pageSize and the access token to "/weibo/getMentions" through
 * startCallbackRequest, asking for Weibo results and naming AtMeLoadTask as the completion
 * runnable. Row clicks, title buttons and the retry dialog are handled by separate listener
 * objects given this activity, and they call back into loadNextPage, openWeibo, openSpaceAt and
 * openMyHome. finish cancels the outstanding load task.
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

public class AtMeActivity extends WeiboSuperActivity {

	ListView listView;
	WeiboListAdapter adapter;
	/**
	 * Both lists are cleared in onCreate. openSpaceAt casts weibos.get(index) to Weibo, so a row
	 * index must be a valid position in weibos.
	 */
	ArrayList weiboItems = new ArrayList();
	
	ArrayList weibos=new ArrayList();
	JsonTask loadTask;

	/**
	 * A single map is reused for every request, and loadPage clears it first so no key from an
	 * earlier call is left behind.
	 */
	private HashMap params = new HashMap();
	private String accessToken;
	/**
	 * Starts at 1. loadNextPage increments it before requesting, so successive loads ask for pages
	 * 2, 3 and so on, each of size 20.
	 */
	private int pageNo = 1;
	private int pageSize = 20;

	private Runnable loadRunnable = new AtMeLoadTask(this);

	private void bindItemClick() {
		listView.setOnItemClickListener(new AtMeItemClickListener(this));
	}

	final void loadPage() {
		// Marks a network error as pending and shows the loading state before the request starts,
		// which is the same sequence BlogInfoWebActivity uses.
		networkErrorPending = true;
		showLoading();
		loadTask = null;

		params.clear();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("accessToken", accessToken);
		loadTask = startCallbackRequest(listView.getId(), this,
				new DataRequest(this, "/weibo/getMentions", params),
				Weibo.class, loadRunnable, (short) 1, 0);
	}

	final void loadNextPage() {

		pageNo++;
		loadPage();

	}
	final void openMyHome() {
		// 返回首页
		Intent intent = new Intent(this, MyHomeActivity.class);
		startActivityFlagged(intent);
	}

 

	void openWeibo(long weiboId) {
		Intent intent = new Intent(this, WeiboActivity.class);
		intent.putExtra("weiboId", weiboId);
		startActivityFlagged(intent);
	}

	/**
	 * When a user is logged in and the post author's id equals that user's id, MySpaceActivity
	 * opens with no extras. In every other case TaSpaceActivity opens with the author's id under
	 * "userId".
	 */
	void openSpaceAt(int index) {

		Weibo weibo = (Weibo) weibos.get(index);

		UserInfo ui = weibo.getUser();

		Intent intent;
		// 如果当前用户与查看的用户相同.跳转到我的空间
		if (requireUser()!=null&&ui.getUserId().equals(requireUser().getUserId())) {
			intent = new Intent(this, MySpaceActivity.class);

		} else {
			intent = new Intent(this, TaSpaceActivity.class);
			intent.putExtra("userId", ui.getUserId());
		}

		startActivityFlagged(intent);

	}

	public void createMessageDialog() {
		super.showRetryOrCancelDialog(new AtMeRetryDialogListener(this),
				new AtMeExitDialogListener(this));
	}

	@Override
	public void onActivityReady() {
		// 返回
		getLeftButton().setOnClickListener(new AtMeRefreshClickListener(this));
		getRightButton().setOnClickListener(new AtMeHomeClickListener(this));

	}

	@Override
	public void setupTitleBar() {
		// 返回
		getLeftButton().setText("返回");
		getTitleView().setText("@我的");
		getRightButton().setText("我的首页");
	}

	@Override
	public Handler createHandler() {

		return new AtMeHandler(this);
	}

	@Override
	public void finish() {

		// Cancels the last started load before the activity closes.
		cancelRequest(loadTask);
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 114);
		// The token sent with every page request is whatever getUserName returns at creation.
		accessToken = this.getUserName();
		listView = (ListView) findViewById(R.id.lv_home_list);
		// Listeners are bound and state is reset before the first page is requested, so page 1 is
		// requested with empty lists.
		bindItemClick();
		pageNo = 1;
		weiboItems.clear();
		weibos.clear();
		loadPage();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}
	
	@Override
	public View createContentView(){
		View view = inflateLayout(R.layout.t_look);
		setContentView(view);
		return view;
	}

	@Override
	public void onInitViews() {
		
	}


}
