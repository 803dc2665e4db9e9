/*
 * Shows one page of ranked stock quotes for a market scope, and lets the user re-sort, refresh and
 * open a stock. onResume starts a task through the base startRequest that targets reqRankData, and
 * onPause cancels it. reqRankData posts /quote/rank with scope, page, size, rank type and order,
 * converts the quotes into adapter maps, and swaps them into rankList on the UI thread. refresh
 * resets to page 1 and restarts the task, and RankHandler serves as the activity's handler.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.stock.data.StockQuote;
import com.raldalin.xcaimi.adapter.StockListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StockRankActivity extends StockSuperActivity {

	private ListView rankListView;
	/**
	 * Sent as the "rank" parameter, and nothing in this class changes it.
	 */
	private int rankType = 10057;
	private int sortOrder = 1;
	int pageNum = 1;
	private int pageSize = 20;
	/**
	 * Passed as the last argument to startRequest, as 60000 ms.
	 */
	private static int refreshInterval = 60000;
	ArrayList rankList;
	int scrollDirection = 0;// 1 回到顶部，-1 滚到底部，0 不滚动
	ReflectTask rankRequest;
	public boolean loading = false;
	StockListAdapter rankAdapter;

	/**
	 * The sort header receives the rank text view and both arrow drawables. The list gets
	 * item-click and scroll listeners bound to this activity.
	 */
	private void bindListeners() {
		final Drawable asc = getResources().getDrawable(
				R.drawable.ascending);
		final Drawable desc = getResources().getDrawable(
				R.drawable.descending);
		
		final TextView rankTextView = (TextView) findViewById(R.id.rank);
		View rankView = findViewById(R.id.stock_rank);
		rankView.setOnClickListener(new SortClickListener(this,rankTextView,desc, asc));

		rankListView.setOnItemClickListener(new RankItemClickListener(this));
		rankListView.setOnScrollListener(new RankScrollListener(this));
	}

	/**
	 * Scope index 0 leaves for MyStockActivity instead of loading ranks. Other scopes reset to
	 * page 1 and cancel any running request before starting a new one, so only one task runs.
	 */
	final void refresh() {
		if (getScopeIndex()==0) {
			Intent intent = new Intent(this, MyStockActivity.class);
			startActivity(intent);
		} else {
			this.setPageNum(1);
			cancelRequest(rankRequest);
			this.startRankRequest();
			showLoading();
			loading = true;
		}
	}

	/**
	 * Notifies the adapter, then jumps to the first or last row according to scrollDirection. The
	 * direction resets to 0 afterwards, even when the list is empty, so each scroll request
	 * applies once.
	 */
	final void scrollToEdge() {
		if (rankList != null && rankList.size() > 0) {
			rankAdapter.notifyDataSetChanged();
			if (this.scrollDirection == 1) {
				rankListView.setSelection(0);
			} else if (this.scrollDirection == -1) {
				rankListView.setSelection(rankAdapter.getCount() - 1);
			}
		}
		this.scrollDirection = 0;
	}

	/**
	 * Builds adapter rows, and always returns a list, empty for null or empty input. Keys are
	 * filled from these getters: "currPrice" from getMarkup, "markup" from getCurrentPrice (the
	 * two that StockQuote.parse stores crosswise), "column" from getColumn.
	 */
	private ArrayList toMapList(ArrayList list) {
		ArrayList maps = new ArrayList();
		if (list != null && list.size()>0) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				StockQuote stock = (StockQuote) iter.next();
				String stockName = stock.getStockName();
				String stockCode = stock.getStockCode();
				float currPrice = stock.getMarkup();
				String markup = stock.getColumn();
				float column = stock.getCurrentPrice();
				String marketType = stock.getMarketType();
				short stockType=stock.getStockType();
				HashMap map = new HashMap();
				map.put("stockName", stockName);
				map.put("stockCode", stockCode);
				map.put("currPrice", currPrice);
				map.put("column", markup);
				map.put("markup", column);
				map.put("marketType", marketType);
				map.put("stockType", stockType);
				maps.add(map);
			}
		}
		return maps;
	}
	
	/**
	 * Null values fall back to empty strings or stockType 0. stockType is parsed through toString,
	 * so the Short that toMapList stores converts back. Domain 111 is passed on.
	 */
	void openStockInfo(HashMap stock){
		if(stock==null)
			return;
		Intent intent = new Intent(this, StockInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("stockCode", stock.get("stockCode")==null?"":(String) stock.get("stockCode"));
		bundle.putShort("stockType", stock.get("stockType")==null?(short) 0:Short.parseShort(stock.get("stockType").toString()));
		bundle.putString("marketType", stock.get("marketType")==null?"":(String) stock.get("marketType"));
		bundle.putString("stockName", stock.get("stockName")==null?"":(String) stock.get("stockName"));
		bundle.putShort("domain", (short) 111);		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	final ReflectTask startRankRequest(){
		// The task is kept so that refresh and onPause can cancel it.
		this.rankRequest = super.startRequest(0, this, this, "reqRankData", null, null, 1, (short) 4, refreshInterval);
		return this.rankRequest;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapter is built over this same list, and reqRankData later refills it in place.
		rankList = new ArrayList();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// getInt returns 0 when "stockScope" is absent.
			scopeIndex = bundle.getInt("stockScope");
		}
		super.onCreateActivity(savedInstanceState,(short) 111);
		// Maps the scope to the popup row: 4353 gives 1, 4609 gives 2, and anything else gives 0.
		int index = 0;
		if(this.scopeIndex== 4353){
			index=1;
		}else if(this.scopeIndex== 4609){
			index=2;
		}
		popupAdapter.setSelectedPosition(index);
		popupAdapter.notifyDataSetChanged();
		createProgressDialog();
		rankAdapter = new StockListAdapter(this, rankList,
				R.layout.stock_rank_list, new String[] { "stockName",
						"stockCode", "currPrice", "column" }, new int[] {
						R.id.stockName, R.id.stockCode, R.id.currPrice,
						R.id.column });

		rankListView = (ListView) findViewById(R.id.stock_rank_list);
		rankListView.setAdapter(rankAdapter);
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelRequest(this.rankRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.startRankRequest();
		this.showLoading();
		this.loading=true;
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.stock_rank_layout);
		setContentView(view);
		return view;
	}
	
	/**
	 * Request failures are only printed. A null or empty response leaves rankList unchanged, so
	 * the last page stays on screen.
	 */
	public void reqRankData() {
		HashMap map = new HashMap();
		map.put("stockScope", this.scopeIndex);
		map.put("pageNum", this.pageNum);
		map.put("reqNum", this.pageSize);// 每页20条数据
		map.put("rank", this.rankType);
		map.put("order", this.sortOrder);
		DataRequest request = new DataRequest(this, "/quote/rank", map);
		ModelFetcher fetcher = new ModelFetcher(request, StockQuote.class);
		JsonResponse response = null;
		try {
			response = fetcher.fetch();
		} catch (ApiException e) {
			e.printStackTrace();
		} 
		if (response != null) {
			ArrayList list = response.getList();
			if(list!=null&&list.size()>0){
				final ArrayList actualList = this.toMapList(list);
				if(actualList!=null&&actualList.size()>0){
					// The adapter's list is swapped on the UI thread, ahead of the message that
					// notifies it.
					runOnUiThread(new Runnable() {
						public void run() {
							rankList.clear();
							rankList.addAll(actualList);
						}
					});
				}
			}
		}
	}

	@Override
	public Handler createHandler() {
		return new RankHandler(this);
	}

	@Override
	public void onActivityReady() {
		titleLeftImageButton.setOnClickListener(new EditStockClickListener(this));
		showTitleMiddleText().setOnClickListener(new RefreshClickListener(this));
		titleRightImageButton.setOnClickListener(new SearchClickListener(this));
	}
	
	@Override
	public void setupTitleBar(){
		// The text title buttons are hidden, and the image buttons fetched here are the fields
		// that onActivityReady attaches listeners to.
		titleLeftButton.setVisibility(View.GONE);
		titleLeftImageButton = getTitleLeftImageButton();
		titleLeftImageButton.setVisibility(View.VISIBLE);
		titleLeftImageButton.setBackgroundResource(R.drawable.editor);
		this.titleRightButton.setVisibility(View.GONE);
		
		titleRightImageButton = getTitleRightImageButton();
		titleRightImageButton.setVisibility(View.VISIBLE);
		titleRightImageButton.setBackgroundResource(R.drawable.search);
		String scopeName = "";
		// Any other scope leaves the title empty.
		if(this.scopeIndex== 4353){
			scopeName = "上证A股";
		}else if(this.scopeIndex== 4609){
			scopeName = "深证A股";
		}
		titleMiddleText.setText(scopeName);
	}
}
