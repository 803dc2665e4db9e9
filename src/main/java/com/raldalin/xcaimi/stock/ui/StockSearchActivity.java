/*
 * Runs the stock search screen. searchStocks sends an asynchronous "/quote/searchStock" request
 * for page 1 with up to 20 matches. showSearchResults turns the returned StockInfo models into row
 * maps, each marked with whether the stock is already in the user's list. Adding a stock goes from
 * addStock to a reflective request that runs addMyStock, then to handleAddStockResult, which marks
 * the row, shows a toast and, when a user id and access token exist, also sends the stock to the
 * server. pendingKeys and pendingRequests, keyed by market plus code, block a second add of the
 * same stock until its result has been handled.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class StockSearchActivity extends SuperActivity {

	/**
	 * Each row is a HashMap with keys stockName, stockCode, stockType, marketType and isMyStock.
	 * The adapter shares this list, so it is cleared and refilled in place, never replaced.
	 */
	ArrayList searchResults;// 搜索结果缓存，便于列表项序号索引的操作

	/**
	 * Maps a market-plus-code key to the ReflectTask adding that stock; handleAddStockResult drops
	 * the entry.
	 */
	private HashMap pendingRequests;// 保存"待处理状态"(即待处理请求的集合)，避免重复添加
	/**
	 * Uses the same keys as pendingRequests; addStock checks only this list to decide whether an
	 * add is already running.
	 */
	private ArrayList pendingKeys;// 待处理状态的key，用于标识"待处理状态"
	com.raldalin.xcaimi.adapter.AddStockAdapter resultAdapter; // 搜索结果集的适配器
	int domain;
	private UserInfo loginUser;// 只在onCreate和onNewIntent两个方法中初始化
	public MyStockManager stockManager;
	private ListView stockListView;
	/**
	 * Holds the latest search task; showSearchResults reads its model, so the field always points
	 * at the newest search.
	 */
	com.raldalin.xcaimi.net.JsonTask searchRequest;
	private TextView emptyView;

	private void bindSearchListeners() {
		// 搜索框
		EditText etSearch = (EditText) findViewById(R.id.et_search);
		ImageView clear = (ImageView) findViewById(R.id.iv_search_clear);
		etSearch.setOnFocusChangeListener(new SearchFocusListener(this,
				etSearch));
		clear.setOnClickListener(new ClearTextClickListener(this, etSearch));
		etSearch.addTextChangedListener(new SearchTextWatcher(this, etSearch));

		// 搜索结果列表
		stockListView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * 处理添加自选股的消息，发起添加请求
	 * 
	 * @param msg
	 *            携带股票代码、市场、股票类型和列表项位置的消息
	 */
	void handleAddStockMessage(Message msg) {
		// A message without a bundle adds nothing.
		Bundle b = msg.getData();
		if (b != null) {
			addStock(b.getString("stockCode"), b.getString("marketType"),
					b.getShort("stockType"), b.getInt("position"));
		}
	}

	/**
	 * 
	 * 异步搜索股票
	 */

	private void searchStocks(String key) {
		// Both branches build the same request. The only difference is that an existing task is
		// cancelled first, so searchRequest holds just the newest key's search.
		if (searchRequest == null) {
			HashMap params = new HashMap();
			params.put("key", key);
			params.put("pageNum", 1);
			params.put("pageSize", 20);

			com.raldalin.xcaimi.http.DataRequest dr = new DataRequest(this,
					"/quote/searchStock", params);
			searchRequest = startObjectRequest(0, this, dr,
					StockInfo.class, 2, (short) 1, 0);
		} else {
			cancelRequest(searchRequest);
			HashMap params = new HashMap();
			params.put("key", key);
			params.put("pageNum", 1);
			params.put("pageSize", 20);

			com.raldalin.xcaimi.http.DataRequest dr = new DataRequest(this,
					"/quote/searchStock", params);
			searchRequest = startObjectRequest(0, this, dr,
					StockInfo.class, 2, (short) 1, 0);
		}
	}

	/**
	 * 打开StockInfoActivity
	 * 
	 * @param item
	 *            搜索结果列表项
	 */
	void openStockInfo(HashMap item) {
		if (item != null) {
			Intent intent = new Intent(this, StockInfoActivity.class);
			Bundle bundle = new Bundle();
			// Missing values fall back to "" or 0. stockType goes through toString and parseShort,
			// so both a Short and a numeric string are accepted.
			bundle.putString("stockCode", item.get("stockCode") == null ? ""
					: (String) item.get("stockCode"));

			bundle.putShort(
					"stockType",
					item.get("stockType") == null ? 0 : Short.parseShort(item
							.get("stockType").toString()));
			bundle.putString("marketType", item.get("marketType") == null ? ""
					: (String) item.get("marketType"));
			bundle.putString("stockName", item.get("stockName") == null ? ""
					: (String) item.get("stockName"));
			bundle.putShort("domain", (short) 111);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 处理搜索股票的结果并刷新列表
	 */
	final void showSearchResults() {

		if (searchRequest != null) {
			com.raldalin.xcaimi.data.JsonResponse resp = searchRequest
					.getModel();
			if (resp != null) {
				ArrayList list = resp.getList();
				// A null model, a null list or an empty list hides the list and shows the empty
				// view; the old rows stay in searchResults but are no longer visible.
				if (list != null && list.size() > 0) {
					this.searchResults.clear();
					com.raldalin.xcaimi.stock.data.StockInfo stockInfo = null;
					int ispos = 0;
					String code = null;
					String name = null;
					String market = null;
					short stockType = 0;
					for (int i = 0, n = list.size(); i < n; i++) {
						stockInfo = (com.raldalin.xcaimi.stock.data.StockInfo) list
								.get(i);
						code = stockInfo.getCode();
						name = stockInfo.getName();
						market = stockInfo.getMarket();
						stockType = stockInfo.getStockType();
						// A code longer than six characters loses its first two, so an
						// eight-character code keeps its last six, before it is looked up and
						// stored.
						if (code.length() > 6) {
							code = code.substring(2);
						}
						// isMyStock is 1 when the manager already holds this code and stock type,
						// and 0 otherwise.
						ispos = (stockManager.getMyStock(code, stockType) != null) ? 1
								: 0;
						HashMap item = new HashMap();
						item.put("stockName", name);
						item.put("stockCode", code);
						item.put("stockType", stockType);
						item.put("marketType", market);
						item.put("isMyStock", ispos);
						this.searchResults.add(item);
					}
					stockListView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);

					this.resultAdapter.notifyDataSetChanged();

				} else {

					stockListView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);

				}
			} else {
				stockListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 添加自选股请求完成后，处理返回结果并更新列表
	 */
	void handleAddStockResult(Message msg) {
		// The result bundle carries res plus the add arguments as strings arg0 to arg3. arg2 and
		// arg3 are parsed, so a missing or non-numeric value throws.
		Bundle data = msg.getData();
		String res = data.getString("res");
		String code = data.getString("arg0");
		String type = data.getString("arg1");
		short stockType = Short.parseShort(data.getString("arg2"));
		int position = Integer.parseInt(data.getString("arg3"));
		// new Boolean(res) is true only for "true" in any case; null or any other text counts as
		// failure.
		Boolean result = new Boolean(res);
		if (result) {
			// 将自选股当前位置重置为首位
			stockManager.setCurrPosition(0);
			// The stock list screen's static adapter moves its highlight to row 0, matching the
			// position just reset in the manager.
			MyStockActivity.myStockAdapter.selectedPosition = 0;
			MyStockActivity.myStockAdapter.notifyDataSetChanged();
			// 更新搜索结果列表项的显示状态
			if (searchResults.size() > position) {
				HashMap item = (HashMap) searchResults.get(position);
				String itemCode = item == null ? "" : (String) item
						.get("stockCode");
				String market = item == null ? "" : (String) item
						.get("marketType");
				if ((market + itemCode).equalsIgnoreCase(type + code)) {
					item.put("isMyStock", 1);
					resultAdapter.notifyDataSetChanged();
				}
			}
			Toast.makeText(this, "添加自选股[" + code + "]成功",
					Toast.LENGTH_SHORT).show();
			// 已登录时同步添加自选股到服务器
			String logDate = stockManager.getDefUserId();
			String token = "";
			if (loginUser != null) {
				token = loginUser.getAccessToken();
			}
			if (!StringUtil.isEmpty(logDate)
					&& !StringUtil.isEmpty(token)) {
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("accessToken", token);
				param.put("stockCode", code);
				param.put("stockType", stockType);
				param.put("marketType", type);
				stockManager.addMyStock2Raldalin(param);
			}
		} else {
			Toast.makeText(this, "添加自选股[" + code + "]失败",
					Toast.LENGTH_SHORT).show();
		}
		// 无论成功与否，都从待处理列表中删除
		if (pendingKeys.contains(type + code)) {
			pendingKeys.remove(type + code);
		}
		if (pendingRequests.containsKey(type + code)) {
			pendingRequests.remove(type + code);
		}
	}

	/**
	 * 添加自选股
	 * 
	 * @param code
	 *            股票代码
	 * @param position
	 *            列表项位置
	 */
	public void addStock(String code, String type, short stockType, int position) {

		// Keys are market followed by code: market "X" and code "123" give "X123", so the same
		// code in two markets counts as two separate adds.
		if (!pendingKeys.contains(type + code)) {
			// Starts addMyStock by reflection. The Class array must match its parameter types
			// exactly, which is why stockType and position are passed as Short and Integer.
			com.raldalin.xcaimi.net.ReflectTask realtime = startRequest(0,
					this, this, "addMyStock", new Class[] { String.class,
							String.class, Short.class, Integer.class },
					new Object[] { code, type, stockType, position }, 1,
					(short) 1, 0);
			pendingKeys.add(type + code);
			pendingRequests.put(type + code, realtime);
		} else {
			Toast.makeText(this, "请不要重复添加", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityReady() {
		titleLeftButton.setOnClickListener(new SearchNavClickListener(this));
		EditText etSearch = (EditText) findViewById(R.id.et_search);
		titleRightButton.setOnClickListener(new SearchButtonClickListener(this,
				etSearch));
	}

	/**
	 * Runs as the body of the reflective add request. A stock already held reports success with no
	 * network call. Otherwise it fetches a brief quote from "/quote/listSimpleRealTimeData" and
	 * passes the first entry, with the access token or "", to the manager. An ApiException, a null
	 * reply or an empty list returns false.
	 */
	public Boolean addMyStock(String code, String type, Short stockType,
			Integer position) {
		Boolean addResult = false;

		if (stockManager.getMyStock(code, stockType) != null) {
			// 已在自选股中，视为添加成功
			addResult = true;
		} else {
			HashMap params = new HashMap();
			params.put("codes", code);
			params.put("markets", type);
			DataRequest dr = new DataRequest(this,
					"/quote/listSimpleRealTimeData", params);
			ModelFetcher fetcher = new ModelFetcher(dr,
					com.raldalin.xcaimi.stock.data.quote.StockBrief.class);
			JsonResponse resp = null;
			try {
				resp = fetcher.fetch();
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
			if (resp != null) {
				ArrayList list = resp.getList();
				if (list != null && list.size() > 0) {
					com.raldalin.xcaimi.stock.data.quote.StockBrief stockBrief = (com.raldalin.xcaimi.stock.data.quote.StockBrief) list
							.get(0);
					String token = "";
					if (loginUser != null) {
						token = loginUser.getAccessToken();
					}
					addResult = stockManager.addMyStock(stockBrief, token);
				}
			}
		}
		return addResult;
	}

	@Override
	public void setupTitleBar() {
		titleLeftButton.setBackgroundResource(R.drawable.button_back);
		titleLeftButton.setText("返回");
		titleMiddleText.setText("搜股票");
		titleRightButton.setBackgroundResource(R.drawable.button_normal);
		titleRightButton.setText("搜索");
	}

	@Override
	public Handler createHandler() {
		return new SearchHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.stockManager = MyStockManager.getInstance(this);
		this.searchResults = new ArrayList();
		this.pendingKeys = new ArrayList();
		this.pendingRequests = new HashMap();
		// The manager, row list and pending collections are created before this call, which sets
		// up the base activity with domain 111.
		super.onCreateActivity(savedInstanceState, (short) 111);
		loginUser = getCurrentUser();

		emptyView =  (TextView) findViewById(R.id.search_stock_empty);

		// The stockName and stockCode columns of each row map bind to the two text views in the
		// row layout.
		this.resultAdapter = new com.raldalin.xcaimi.adapter.AddStockAdapter(
				this,
				searchResults,
				R.layout.stock_search_stock_list,
				new String[] { "stockName", "stockCode" },
				new int[] { R.id.stockName, R.id.stockCode });
		stockListView = (ListView) findViewById(R.id.search_stock_list);
		stockListView.setAdapter(resultAdapter);
		bindSearchListeners();

	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// setIntent makes the next onResume read its domain from this newest intent instead of the
		// one that created the activity.
		setIntent(newIntent);
		loginUser = getCurrentUser();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the intent has no extras, domain keeps its earlier value.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			domain = bundle.getShort("domain");
		}
		EditText keyword = (EditText) findViewById(R.id.et_search);
		String key = keyword.getText().toString();
		// A keyword shorter than two characters clears the list instead of searching: "6" clears
		// the rows, while "60" starts a search.
		if (key.length() < 2) {
			this.searchResults.clear();
			this.resultAdapter.notifyDataSetChanged();
		} else {
			// 异步搜索数据
			searchStocks(key);
		}
	}

	@Override
	public View createContentView() {
		View rootView = inflateLayout(R.layout.stock_search_layout);
		setContentView(rootView);
		return rootView;
	}

}
