/*
 * Shows a paged list of promotion articles fetched from "/promotion/list". onCreate finds the list
 * view, starts page 1 and binds the item click. loadPromotions sends the request with the page
 * number and size, and PromotionListLoadTask runs as the callback to fill displayItems,
 * promotions, the adapter and hasMore. Reaching the end of the list calls onLoadMore, which raises
 * pageNumber and loads again. Tapping a row opens PromotionInfoActivity with that row's Article.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.UserListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.view.OnLoadMoreListener;
import com.raldalin.xcaimi.view.SlidingNoRefreshListView;
import com.raldalin.xcaimi.weibo.model.Article;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionListActivity extends WeiboSuperActivity implements OnLoadMoreListener
{
	SlidingNoRefreshListView promotionListView;
	/**
	 * displayItems holds the adapter's row maps, while openPromotion reads promotions by the
	 * tapped row index, so the two lists need to stay in step.
	 */
	ArrayList displayItems;
	ArrayList promotions;
	
	JsonTask dataTask;
	UserListAdapter adapter;
	JsonResponse response;
	/**
	 * Reused for every request and cleared before each one, so no parameter carries over between
	 * pages.
	 */
	private HashMap requestParams = new HashMap();
	
	/**
	 * Counts from 1. It is reset to 1 in onCreate and raised by onLoadMore for each
	 * further page.
	 */
	int pageNumber = 1;
	/**
	 * Eight articles are requested per page.
	 */
	private int pageSize = 8;
	boolean hasMore = false;

	@Override
	public void onInitViews() 
	{
	
	}

	final void loadPromotions()
	{
		showLoading();
		dataTask = null;
		requestParams.clear();
		// The accessToken parameter is filled from getAppUserName.
		requestParams.put("accessToken", getAppUserName());
		requestParams.put("pageNo", pageNumber);
		requestParams.put("pageSize", pageSize);
		requestParams.put("maxId", 0);
		requestParams.put("sinceId", 0);
		cancelRequest(dataTask);
		dataTask = startCallbackRequest(promotionListView.getId(), this, 
				new DataRequest(this, "/promotion/list", requestParams), 
				Article.class, loadCallback, (short) 1, 0);
	}

	/**
	 * Built by a field initializer, so the callback exists before onCreate first calls
	 * loadPromotions.
	 */
	private Runnable loadCallback = new PromotionListLoadTask(this);
	
	void openPromotion(int position)
	{
		Article promotion = (Article) promotions.get(position);
		Intent intent = new Intent(this, PromotionInfoActivity.class);
		intent.putExtra("promotion", promotion);
		startActivityFlagged(intent);
	}
	
	public void showRetryDialog()
	{
		super.showRetryDialog(new PromotionRetryListener(this));
	}
	
	@Override
	public void onLoadMore()
	{
		pageNumber ++;
		loadPromotions();
	}
	
	@Override
	public void onActivityReady()
	{
		showTitleLeftButton().setOnClickListener(new PromotionListCloseListener(this));
    }
	
	public void bindListeners()
    {
    	promotionListView.setFocusable(false);
		promotionListView.setOnItemClickListener(new PromotionItemClickListener(this));
    }
	
	@Override
	public void setupTitleBar()
    {
    	showTitleLeftButton().setText("返回");
    	showTitleMiddleText().setText("精彩推荐");
    	showTitleRightButton().setVisibility(View.GONE);
    }

	@Override
	public Handler createHandler()
	{
		return new PromotionListHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreateActivity(savedInstanceState, (short) 114);

		promotionListView = (SlidingNoRefreshListView)findViewById(R.id.sys_notification_info_list);

		// Going back to the first page makes the load task clear any earlier rows.
		pageNumber = 1;
		loadPromotions();

		bindListeners();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public View createContentView() 
	{
		View container = inflateLayout(R.layout.t_notification_list);
    	setContentView(container);
		return container;
	}

}
