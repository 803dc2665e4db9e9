/*
 * Shows paged weibo search results for the text passed in the "key" extra. onResume reads the
 * current user's id and calls searchWeibos, which stores the started task in loader. When
 * SearchWeiboHandler gets message 1 it calls refreshList, which copies the loaded list into
 * statuses and the adapter's items. SearchWeiboScrollListener changes pageNum and loadDirection
 * before calling searchWeibos again, and refreshList sets loadDirection back to 0.
 */
package com.raldalin.xcaimi.weibo.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchWeiboActivity extends WeiboSuperActivity{
	/**
	 * Task of the latest search; refreshList reads its model, and the scroll listener cancels it
	 * before starting another search.
	 */
	JsonTask loader;
	WeiboListAdapter adapter;
	/**
	 * refreshList clears and refills this list in place, then notifies the adapter that was built
	 * with it in onCreate.
	 */
	private ArrayList items;
	/**
	 * Weibo objects of the shown page, in the same order as the rows; the click and long-click
	 * listeners look up the tapped position here.
	 */
	ArrayList statuses;
	private ListView listView;
	private TextView emptyView;
	private String searchKey;
	/**
	 * Page index that starts at 1; the scroll listener moves it by one, and refreshList moves it
	 * back when a later page comes back empty.
	 */
	int pageNum = 1;
	private int pageSize = 20;
	// 1: next page requested, -1: previous page requested, 0: idle
	int loadDirection = 0;
    /**
     * Set in onResume so the handler hides the progress dialog only after that load.
     */
    public boolean firstLoad = false;
    private String userId = "0";
	/**
	 * A non-empty result replaces the page and jumps to the top after a next-page load, or to the
	 * bottom after a previous-page load. An empty result on page 1 shows the empty view. On a
	 * later page it steps pageNum back and shows a toast, so scrolling from page 3 to an empty
	 * page 4 leaves pageNum at 3 with page 3's rows still on screen.
	 */
	final void refreshList(){
		if(loader != null){
			JsonResponse rsp = loader.getModel();
			if(rsp != null){
				ArrayList list = rsp.getList();
				if(list != null && list.size() > 0){
					statuses = list;
					items.clear();
			    	ArrayList results = toWeiboItems(list);
			    	items.addAll(results);
			    	listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
			    	adapter.notifyDataSetChanged();
					if(loadDirection == 1){
						listView.setSelection(0);
					}else if(loadDirection == -1){
						listView.setSelection(adapter.getCount() - 1);
					}
				}else{
					if(pageNum == 1){
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}else{
						pageNum--;
						Toast.makeText(this, "已到最后一页", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				// A missing model changes the view only on page 1; on other pages the old rows
				// stay and pageNum is not moved back.
				if(pageNum == 1){
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Reached on every path, including a null loader, so the scroll listener can request
		// another page afterwards.
		loadDirection = 0;
	}
	/**
	 * Builds the request from searchKey, pageNum, pageSize and userId, so callers must set pageNum
	 * first; the new task replaces loader.
	 */
	final void searchWeibos() {
		HashMap params = new HashMap();
		params.put("key", searchKey);
		params.put("pageNum",pageNum);
		params.put("pageSize",pageSize);
		params.put("userId",userId);
		DataRequest request = new DataRequest(this, "/weibo/searchStatus", params);
		loader = startObjectRequest(0, this, request,
				Weibo.class, 1, (short) 1,0);
	}
	private void bindListeners() {
		listView.setOnItemClickListener(new SearchWeiboItemClickListener(this));
		listView.setOnItemSelectedListener(new SearchWeiboItemSelectedListener(this));
		listView.setOnItemLongClickListener(new SearchWeiboItemLongClickListener(this));
		listView.setOnScrollListener(new SearchWeiboScrollListener(this));
	}
	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new SearchWeiboBackListener(this));
	}
	@Override
	public void setupTitleBar() {
		titleLeftButton.setBackgroundResource(R.drawable.button_back);
		titleLeftButton.setText("返回");
		titleMiddleText.setText("搜内容");
		titleRightButton.setVisibility(View.GONE);
	}
	@Override
	public Handler createHandler() {
		return new SearchWeiboHandler(this);
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // items exists before the adapter is built from it further down.
        items = new ArrayList();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			searchKey = extras.getString("key");		
		super.onCreateActivity(savedInstanceState, (short) 114);
		
		/* Progress Bar */
		createProgressDialog();	
		emptyView = (TextView) this.findViewById(R.id.search_weibo_empty);
    	
    	listView = (ListView) findViewById(R.id.lv_weibo_list);
		adapter = new WeiboListAdapter(this, listView, items, R.layout.t_weibo_list_item,false);
		listView.setAdapter(adapter);
    	bindListeners();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
        UserInfo userInfo = getCurrentUser();
        // userId goes back to "0" when getCurrentUser returns null.
        if(userInfo != null){
        	userId = userInfo.getUserId();
        }else{
        	userId = "0";
        }
		// Every resume reloads the current page with the progress shown, so the screen is
		// refreshed after returning from another screen.
		showLoading();
		firstLoad = true;
		searchWeibos();
	}
	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.search_weibo);
		setContentView(view);
		return view;
	}
}
