/*
 * Shows the user's watchlist and, beside it, a swipeable gallery of pages for the currently
 * selected stock: a mini intraday line, quote details, news and, for some stock types, a turnover
 * list. onCreate binds the list adapter to MyStockManager's item list and builds the pages.
 * onResume reads the manager's current position, picks a three- or four-page gallery from the
 * stock type, starts a repeating real-time request, re-enables the loaders and hands the stock to
 * them through setStock. onPause cancels that request, sets every loader's state to 0 and
 * unregisters the shake sensor. Quote rendering runs refreshQuote, then updateQuote, which
 * dispatches by stock type to one of two field-by-field renderers.
 */
package com.raldalin.xcaimi.stock.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.ActivityRouter;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.model.ItemBean;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.news.NewsLoader;
import com.raldalin.xcaimi.news.StockNewsListView;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.data.quote.MarketBreadth;
import com.raldalin.xcaimi.stock.data.quote.OrderBookQuote;
import com.raldalin.xcaimi.stock.data.quote.QuoteBase;
import com.raldalin.xcaimi.stock.line.MiniCLineView;
import com.raldalin.xcaimi.stock.mystock.IndicatorViewGroup;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.stock.mystock.StockQuoteManager;
import com.raldalin.xcaimi.stock.slide.FlingGallery;
import com.raldalin.xcaimi.trade.StockTurnoverListView;
import com.raldalin.xcaimi.trade.TurnoverLoader;
import com.raldalin.xcaimi.adapter.ChooseStockAdapter;
import com.raldalin.xcaimi.adapter.MarkupListAdapter;
import com.raldalin.xcaimi.adapter.NewsListAdapter;
import com.raldalin.xcaimi.adapter.TradeListAdapter;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 我的自选股
 * 
 */

public class MyStockActivity extends StockSuperActivity {
	/** 默认的股票范围 */
	public static int defaultScope = 1;
	/** 当前选择的动态属性索引 */
	public static int dynPropertyIndex = 0;
	/**
	 * Set to false when a full-screen line activity is launched and back to true in each onResume;
	 * static, so every instance and helper class sees the same value.
	 */
	public static boolean inNormalView = true;
	/** 管理类 */
	public MyStockManager stockManager;
	/** 列表适配器中的数据 */
	public static MarkupListAdapter myStockAdapter = null;
	/**
	 * Wraps turnoverManager's item list, so resetViews must call notifyDataSetChanged after
	 * clearing that list.
	 */
	public TradeListAdapter turnoverAdapter;

	/**
	 * Three pages, without the turnover page; filled in setupSmallPages.
	 */
	public View[] smallPageViews;
	/**
	 * Four pages in gallery order: line, quote, news, turnover.
	 */
	public View[] fullPageViews;
	public FlingGallery flingGallery;
	ListView stockListView;
	TextView emptyView;
	StockNewsListView newsListView;
	TextView emptyNewsView;
	StockTurnoverListView turnoverListView;
	TurnoverLoader turnoverManager;
	TextView emptyTurnoverView;
	/** 当前页的索引 **/
	int pageIndex = 0;
	/** 报价数据管理类 **/
	private StockQuoteManager quoteManager;
	private com.raldalin.xcaimi.stock.line.MiniCLineView lineView;
	private ReflectTask realTimeRequest;
	private JsonTask searchService;
	private ChooseStockAdapter chooseAdapter;
	static NewsLoader newsManager;
	static NewsListAdapter newsAdapter;
	ImageButton lineButton;
	String pendingKeyword;
	/** 选择的 股票 **/
	StockInfo selectedStock;
	AlertDialog chooseDialog;
	PopupWindow popupWindow3;
	/** 分时 成交 新闻 Layout **/
	ViewGroup turnoverPage;
	private ViewGroup quotePage;
	private ViewGroup linePage;
	ViewGroup newsPage;
	private ViewGroup lineContainer;
	IndicatorViewGroup pageIndicator;
	private SensorManager sensorManager;
	private Sensor sensor;
	float lastX, lastY;
	private SensorEventListener sensorListener;
	public boolean isLoadingStocks = false;

	/**
	 * Sets all four data sources to state 0. onResume sets them back to 1 before calling setStock,
	 * so the two methods must stay paired.
	 */
	private void stopUpdates() {
		lineView.setThreadFlag(0);
		turnoverManager.setState(0);
		newsManager.setStatus(0);
		quoteManager.setState(0);
	}

	/**
	 * 将股票信息转换为map集合
	 * 
	 * @param stock
	 * @return
	 */
	HashMap stockToMap(StockInfo stock) {
		// Returns null for a null stock, and openStockInfo then does nothing. openStockInfo casts
		// the "stockType" entry to Short, so getStockType must yield a value that boxes to Short.
		HashMap item = null;
		if (stock != null) {
			String marketType = stock.getMarket();
			item = new HashMap();
			item.put("stockCode", stock.getCode());
			item.put("stockType", stock.getStockType());
			item.put("marketType", marketType);
			item.put("stockName", stock.getName());
		}
		return item;
	}

	/**
	 * 显示搜索到的股票
	 * 
	 * @param keyword
	 */
	private void searchStock(String keyword) {
		// The result list is read from the search service's model, not from keyword; keyword only
		// appears in the empty-result toast. One hit opens its detail page at once; two or more
		// open a chooser dialog whose rows are handled by MyStockItemClickListener over the same
		// list.
		ArrayList<StockInfo> list = searchService.getModel().getList();
		if (list == null || list.size() == 0) {
			showLongToast("" + "通过[ " + keyword + " ]没有搜索到记录。");
		} else if (list.size() == 1) {
			selectedStock = (StockInfo) list.get(0);
			openStockInfo(stockToMap(selectedStock));
		} else if (list.size() >= 2) {
			LayoutInflater factory = LayoutInflater.from(this);
			View chooseView = factory.inflate(R.layout.choose_stock_layout, null);

			ListView chooseList = (ListView) chooseView.findViewById(R.id.chooselist);
			chooseAdapter = new ChooseStockAdapter(this, list);
			chooseList.setAdapter(chooseAdapter);
			chooseList.setOnItemClickListener(new MyStockItemClickListener(this, list));

			chooseDialog = new AlertDialog.Builder(this).create();
			chooseDialog.setTitle("请选择");
			chooseDialog.setView(chooseView);
			chooseDialog.show();
		}
	}

	/**
	 * 设置当前股票
	 * 
	 * @param stockCode
	 * @param stockType
	 * @param marketType
	 */
	void setStock(String stockCode, String marketType, short stockType) {
		// Parameter order here is (code, market, type), but every callee takes (code, type,
		// market), so callers must not reorder the arguments to match the callees.
		lineView.setStockCode(stockCode, stockType, marketType);

		turnoverManager.refreshIfChanged(stockCode, stockType, marketType);

		newsManager.refresh(stockCode, stockType, marketType);

		quoteManager.refresh(stockCode, stockType, marketType);
	}

	/**
	 * 打开股票详情页
	 * 
	 * @param map
	 */
	void openStockInfo(HashMap map) {
		// Missing entries become "" or 0 rather than failing, so StockInfoActivity always receives
		// all four keys plus the fixed domain value.
		if (map != null) {
			Intent intent = new Intent(this, StockInfoActivity.class);
			Bundle bd = new Bundle();
			bd.putString("stockCode", map.get("stockCode") == null ? "" : (String) map.get("stockCode"));
			bd.putShort("stockType", map.get("stockType") == null ? (short) 0 : ((Short) map.get("stockType")).shortValue());
			bd.putString("marketType", map.get("marketType") == null ? "" : (String) map.get("marketType"));
			bd.putString("stockName", map.get("stockName") == null ? "" : (String) map.get("stockName"));
			bd.putShort("domain", (short) 111);
			intent.putExtras(bd);
			startActivity(intent);
		}
	}

	/**
	 * 清空所有的数据
	 */
	private void resetViews() {
		// Each page needs a child at index 0, or removeViewAt throws. initTurnover and initNews
		// insert the empty placeholders there. If the placeholder is already at index 0, removing
		// it and adding it again leaves the page unchanged.
		lineView.reset();

		/** 清空成交数据 **/
		turnoverManager.clearItems();
		turnoverAdapter.notifyDataSetChanged();
		turnoverPage.removeViewAt(0);
		turnoverPage.addView(emptyTurnoverView, 0);

		/** 清空行情资讯 **/
		newsManager.clearList();
		newsAdapter.notifyDataSetChanged();
		newsPage.removeViewAt(0);
		newsPage.addView(emptyNewsView, 0);

		clearQuoteDisplay();
	}

	/**
	 * 清除报价数据
	 */
	private void clearQuoteDisplay() {
		// Only colours are reset on the name view; its text is left as it was. All other quote
		// fields get "--" and the same darkgray used for a zero change.
		int darkgray = getResources().getColor(R.color.darkgray);
		TextView newName = (TextView) quotePage.findViewById(R.id.stock_new_info);
		TextView newPrice = (TextView) quotePage.findViewById(R.id.stock_new_price);
		TextView mkupRate = (TextView) quotePage.findViewById(R.id.stock_markup_rate);

		TextView detOpen = (TextView) quotePage.findViewById(R.id.det_open);
		TextView detMax = (TextView) quotePage.findViewById(R.id.det_max);
		TextView detTradeValue = (TextView) quotePage.findViewById(R.id.det_tradevalue);
		TextView detWeibi = (TextView) quotePage.findViewById(R.id.det_weibi);
		TextView detHuanshou = (TextView) quotePage.findViewById(R.id.det_huanshou);
		TextView detPreClose = (TextView) quotePage.findViewById(R.id.det_preclose);
		TextView detMin = (TextView) quotePage.findViewById(R.id.det_min);
		TextView detTradeNum = (TextView) quotePage.findViewById(R.id.det_tradenum);
		TextView detLiangbi = (TextView) quotePage.findViewById(R.id.det_liangbi);
		TextView detPE = (TextView) quotePage.findViewById(R.id.det_date);
		newName.setTextColor(darkgray);
		newPrice.setTextColor(darkgray);
		mkupRate.setTextColor(darkgray);
		newPrice.setText("--");
		mkupRate.setText("--");

		detOpen.setText("--");
		detMax.setText("--");
		detTradeValue.setText("--");
		detWeibi.setText("--");
		detHuanshou.setText("--");
		detPreClose.setText("--");
		detMin.setText("--");
		detTradeNum.setText("--");
		detLiangbi.setText("--");
		detPE.setText("--");

	}

	/**
	 * 初始化view
	 * 
	 */
	private void initPages() {
		// The four pages must be looked up before initLineView, initNews and initTurnover run,
		// because the list views are built with references to neighbouring pages.
		turnoverPage = (ViewGroup) findViewById(R.id.vg0);
		quotePage = (ViewGroup) findViewById(R.id.vg1);
		linePage = (ViewGroup) findViewById(R.id.vg2);
		newsPage = (ViewGroup) findViewById(R.id.vg3);

		RelativeLayout point = (RelativeLayout) findViewById(R.id.point);
		pageIndicator = new IndicatorViewGroup(this);
		point.addView(pageIndicator);

		/** 初始化页面 **/
		if (pageIndex == 0) {
			pageIndex = 41;
		}
		initLineView();
		initNews();
		initTurnover();

		quoteManager = new StockQuoteManager(this); // 报价数据管理类

		/** 设置滚动视图 */
		setupSmallPages();
		setupGallery();
	}

	/** 设置小小的滚动页 **/
	private void setupSmallPages() {
		// The pages are detached from the vg container before they are stored in the arrays.
		// Android refuses to add a view that still has a parent.
		ViewGroup container = (ViewGroup) findViewById(R.id.vg);
		container.removeView(turnoverPage);
		container.removeView(quotePage);
		container.removeView(linePage);
		container.removeView(newsPage);
		smallPageViews = new View[3];
		smallPageViews[0] = linePage;
		smallPageViews[1] = quotePage;
		smallPageViews[2] = newsPage;

	}

	/**
	 * 设置水平滚动视图
	 */
	private void setupGallery() {
		// The gallery goes at index 0 of vg, ahead of the container's remaining children. Both
		// list views need the gallery reference, so they must exist first; initNews and
		// initTurnover run before this.
		ViewGroup container = (ViewGroup) findViewById(R.id.vg);
		fullPageViews = new View[4];
		fullPageViews[0] = linePage;
		fullPageViews[1] = quotePage;
		fullPageViews[2] = newsPage;
		fullPageViews[3] = turnoverPage;
		flingGallery = new FlingGallery(this);
		flingGallery.setAdapter(new StockViewAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, new String[4]));
		flingGallery.setNowView(41);
		container.addView(flingGallery, 0);
		turnoverListView.setGallery(flingGallery);
		newsListView.setGallery(flingGallery);
	}

	/**
	 * 初始化成交列表
	 */
	private void initTurnover() {
		// The loader must exist before createTurnoverList, which binds the adapter to
		// turnoverManager.getItems().
		turnoverManager = new TurnoverLoader(this);
		turnoverListView = createTurnoverList();
		emptyTurnoverView = createEmptyTurnoverView();
		turnoverPage.addView(emptyTurnoverView, 0);
	}

	/**
	 * 无成交时显示的提示
	 */
	private TextView createEmptyTurnoverView() {
		// Built lazily and reused, so resetViews can keep reinserting the same instance. Height 0
		// with weight 1 makes it fill the remaining height of a vertical LinearLayout; topMargin
		// is in pixels.
		if (emptyTurnoverView == null) {
			emptyTurnoverView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
			params.topMargin = 15;
			emptyTurnoverView.setLayoutParams(params);
			emptyTurnoverView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyTurnoverView.setText("暂无最新成交");
			emptyTurnoverView.setTextColor(getResources().getColor(R.color.c_999999));
			emptyTurnoverView.setTextSize(16.0F);
		}
		return emptyTurnoverView;
	}

	/**
	 * 初始化行情资讯控件
	 */
	private void initNews() {
		// newsManager is static and replaced on every call. It must be created before
		// createNewsList, which binds newsAdapter to its news list.
		newsManager = new NewsLoader(this);
		emptyNewsView = createEmptyNewsView();
		newsListView = createNewsList();
		newsPage.addView(emptyNewsView, 0);
	}

	/**
	 * 初始化分时图控件
	 */
	private void initLineView() {
		// The mini line view is added to the c_line_vg container. It is separate from the line
		// page that the gallery arrays hold.
		lineView = new MiniCLineView(this);

		lineContainer = (ViewGroup) findViewById(R.id.c_line_vg);
		lineContainer.addView(lineView);

		lineButton = (ImageButton) findViewById(R.id.c_line_btn);
		View parent = (View) lineButton.getParent();
		// Posted instead of run directly, so it executes later on the UI thread, after the current
		// onCreate pass has finished.
		parent.post(new TouchAreaExpander(this, parent));

		lineButton.setOnClickListener(new FullScreenLineClickListener(this));
	}

	/**
	 * 更新股票的实时数据
	 */
	private void requestRealTime() {
		// Runs stockManager.updateRealTimeData by method name with no arguments. The handle is
		// kept so that onPause and onStockTitleClick can cancel it before a new one starts.
		realTimeRequest = startRequest(0, this, stockManager, "updateRealTimeData", null, null,
				1, (short) 4, 15000);
	}

	/**
	 * 更新报价
	 */
	final void refreshQuote() {
		// Does nothing if the current position has no item or the quote manager has no quote yet.
		// Items from stockManager store stockType as a String, so it is parsed here; a null or
		// non-numeric value throws NumberFormatException.
		int index = stockManager.getCurrPosition();
		HashMap item = stockManager.getStockInfo(index);
		if (item == null || item.isEmpty()) {
			return;
		}
		short stockType = Short.parseShort((String) item.get("stockType"));

		QuoteBase validQuote = quoteManager.getCurrentQuote();

		if (validQuote != null) {
			updateQuote(validQuote, stockType);
		}
	}

	/**
	 * 当用户选择了自选股
	 */
	final void selectCurrentStock() {

		// The what=1 message goes to a fresh MyStockHandler before the empty check, so it is sent
		// even when no stock is selected.
		int index = stockManager.getCurrPosition();
		HashMap item = stockManager.getStockInfo(index);

		createHandler().sendEmptyMessage(1);
		if (item == null || item.isEmpty()) {
			
			return;
		}
		String stockCode = (String) item.get("stockCode");
		String marketType = (String) item.get("marketType");
		short stockType = Short.parseShort((String) item.get("stockType"));
		// Codes longer than six characters lose their first two characters. For example,
		// "ab123456" (8 chars) becomes "123456", while "123456" is kept as is. The shortened code
		// goes to the loaders, but the gallery choice uses the parsed type.
		String qCode = stockCode.length() > 6 ? stockCode.substring(2) : stockCode;

		/** 切换页面 **/
		showPageForType(stockType);
		requestRealTime();
		setStock(qCode, marketType, stockType);
	}

	/**
	 * Scope 0 reloads the watchlist in place; any other scope opens StockRankActivity with that
	 * scope instead.
	 */
	final void onStockTitleClick() {
		int scope = getScopeIndex();
		if (scope == 0) {
			showLoading();
			isLoadingStocks = true;

			// The pending real-time request is cancelled and the loaders are stopped before the
			// list reload. Otherwise they would keep polling the previously selected stock while
			// initMyStockCodeList runs with the scope (always 0 here).
			cancelRequest(realTimeRequest);
			stopUpdates();

			startRequest(0, this, stockManager, "initMyStockCodeList",
					new Class<?>[] { Integer.class }, new Object[] { Integer.valueOf(scope) }, 16, (short) 1, 0);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("stockScope", scope);

			Intent stocksIntent = new Intent(MyStockActivity.this, StockRankActivity.class);
			stocksIntent.putExtras(bundle);
			startActivity(stocksIntent);
		}
	}

	/**
	 * 切换为三页的滚动视图（页索引 31 起）
	 */
	private void showThreePages() {
		// The gallery is rebuilt only when leaving four-page mode (pageIndex above 40). If it is
		// already in three-page mode, only the indicator is refreshed, so the current page is
		// kept.
		if (pageIndex > 40) {
			flingGallery.setNowView(31);
			flingGallery.reset();
			flingGallery.setAdapter(new StockTabAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, new String[3]));
			pageIndex = 31;
		}

		pageIndicator.setPoint(3, pageIndex % 10);
	}

	/**
	 * 切换为四页的滚动视图（页索引 41 起）
	 */
	private void showFourPages() {
		// Mirror of showThreePages. It rebuilds with StockPageAdapter over four entries only when
		// coming from three-page mode (below 40); otherwise it just updates the indicator, for
		// example setPoint(4, 41 % 10 = 1).
		if (pageIndex < 40) {
			flingGallery.setNowView(41);
			flingGallery.reset();
			flingGallery.setAdapter(new StockPageAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, new String[4]));
			pageIndex = 41;
		}

		pageIndicator.setPoint(4, pageIndex % 10);
	}

	/**
	 * 行情资讯
	 * 
	 * @return
	 */
	private StockNewsListView createNewsList() {
		// keys and ids are matched by position: "title" fills tv_news_title, "time" fills
		// tv_news_time and "from" fills tv_news_from.
		final String[] keys = { "title", "time", "from" };
		final int[] ids = { R.id.tv_news_title, R.id.tv_news_time, R.id.tv_news_from };
		newsAdapter = new NewsListAdapter(this, newsManager.getNewsList(), R.layout.stock_news_list, keys, ids);
		newsAdapter.setRowBackground(getResources().getColor(R.color.white));

		newsListView = new StockNewsListView(this, newsPage, quotePage, turnoverPage, 43);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		newsListView.setLayoutParams(params);

		newsListView.setLongClickable(false);
		newsListView.setAdapter(newsAdapter);
		newsListView.setOnItemClickListener(new MyStockNewsItemClickListener(this));
		newsListView.setVerticalScrollBarEnabled(false);
		newsListView.setLongClickable(false);

		return newsListView;
	}

	/**
	 * 成交列表
	 * 
	 * @return
	 */
	private StockTurnoverListView createTurnoverList() {
		// Five keys map by position onto the five row view ids. The adapter shares
		// turnoverManager's item list, so clearing that list empties the view after a notify.
		final String[] keys = { "time", "date", "userName", "description", "price" };
		final int[] ids = { R.id.time, R.id.date, R.id.userName, R.id.description, R.id.price };
		turnoverAdapter = new TradeListAdapter(this, turnoverManager.getItems(), R.layout.stock_turnover_list, keys, ids);
		turnoverAdapter.setRowBackground(getResources().getColor(R.color.white));

		turnoverListView = new StockTurnoverListView(this, turnoverPage, newsPage, linePage, 44);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
		turnoverListView.setLayoutParams(params);

		turnoverListView.setVerticalScrollBarEnabled(false);
		turnoverListView.setLongClickable(false);
		turnoverListView.setAdapter(turnoverAdapter);
		turnoverListView.setOnItemClickListener(new EmptyItemClickListener(this));

		return turnoverListView;
	}

	/**
	 * 无资讯时显示的提示
	 */
	private TextView createEmptyNewsView() {
		// Same lazy, reusable placeholder as the turnover one, with its own text. resetViews swaps
		// it back into index 0 of the news page.
		if (emptyNewsView == null) {
			emptyNewsView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
			params.topMargin = 15;
			emptyNewsView.setLayoutParams(params);
			emptyNewsView.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyNewsView.setText("暂无最新资讯");
			emptyNewsView.setTextColor(getResources().getColor(R.color.c_999999));
			emptyNewsView.setTextSize(16.0F);
		}
		return emptyNewsView;
	}

	/**
	 * Runs after onCreate has assigned stockListView; tapping a watchlist row is handled by
	 * StockItemClickListener.
	 */
	private void setupListeners() {

		stockListView.setOnItemClickListener(new StockItemClickListener(this));
	}

	/**
	 * 打开全屏分时图
	 * 
	 * @param item
	 */
	private void openFullScreenLine(StockInfo item) {
		// Does nothing for a null item. inNormalView is cleared only after the activity has
		// actually been started.
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(this, FullScreenLineActivity.class);
			intent.putExtra("stockCode", item.getCode());
			intent.putExtra("stockType", item.getStockType());
			intent.putExtra("stockName", item.getName());
			intent.putExtra("marketType", item.getMarket());
			startActivity(intent);
			inNormalView = false;
		}
	}

	/**
	 * 根据股票类型切换滚动视图
	 */
	void showPageForType(short stockType) {
		// Types 2 and 4 get the four-page gallery with turnover; every other type, including 0,
		// gets three pages.
		if (stockType == 2 || stockType == 4) {
			showFourPages();
		} else {
			showThreePages();
		}
	}

	/**
	 * 注册传感器
	 */
	public void registerSensor() {
		// Called from each onResume, creating a fresh listener every time. onPause unregisters
		// whichever listener is current, so registration and removal stay balanced.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new ShakeSensorListener(this);
		sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Passes the static dynPropertyIndex to the manager, which changes the data behind the rows,
	 * then redraws the list.
	 */
	void applyDynProperty() {
		stockManager.chgDynProperty(dynPropertyIndex);
		myStockAdapter.notifyDataSetChanged();
	}

	/**
	 * The stock type and the quote's class must agree. Type 2 needs an OrderBookQuote and type 0
	 * needs a MarketBreadth. Any other pair, including every type-4 quote, leaves the display
	 * untouched.
	 */
	public void updateQuote(QuoteBase item, short stockType) {
		if (item == null)
			return;

		if (stockType == 2 && item instanceof OrderBookQuote) {
			updateOrderBookQuote((OrderBookQuote) item);
		} else if (stockType != 4 && stockType == 0 && item instanceof MarketBreadth) {
			updateMarketBreadth((MarketBreadth) item);
		}
	}

	/**
	 * 更新报价（股票类型 0）
	 * 
	 * @param stockQuote
	 */
	public void updateMarketBreadth(MarketBreadth stockQuote) {
		// Price, open and change rate fall back to "--" when absent. High and low are printed even
		// when zero. Volume above 1,000,000 is divided by 10,000: 2,345,678 becomes 234.5678,
		// formatted with 万手; exactly 1,000,000 stays "1000000手". Turnover is shown unscaled with
		// 亿. The det_date view shows the device clock as HH:mm whenever getTime() is positive, not
		// a time taken from the quote.
		Resources res = getResources();
		int darkgray = res.getColor(R.color.darkgray);
		int markup_green = res.getColor(R.color.markup_green);
		int markup_red = res.getColor(R.color.markup_red);
		if (stockQuote != null) {
			TextView newName = (TextView) quotePage.findViewById(R.id.stock_new_info);
			TextView newPrice = (TextView) quotePage.findViewById(R.id.stock_new_price);
			TextView mkupRate = (TextView) quotePage.findViewById(R.id.stock_markup_rate);

			TextView detOpen = (TextView) quotePage.findViewById(R.id.det_open);
			TextView detMax = (TextView) quotePage.findViewById(R.id.det_max);
			TextView detTradeValue = (TextView) quotePage.findViewById(R.id.det_tradevalue);
			TextView detWeibi = (TextView) quotePage.findViewById(R.id.det_weibi);
			TextView detHuanshou = (TextView) quotePage.findViewById(R.id.det_huanshou);
			TextView detPreClose = (TextView) quotePage.findViewById(R.id.det_preclose);
			TextView detMin = (TextView) quotePage.findViewById(R.id.det_min);
			TextView detTradeNum = (TextView) quotePage.findViewById(R.id.det_tradenum);
			TextView detLiangbi = (TextView) quotePage.findViewById(R.id.det_liangbi);
			TextView detPE = (TextView) quotePage.findViewById(R.id.det_date);
			String newPriceStr = "--";
			if (stockQuote.getLatestPrice() > 0.0F) {
				newPriceStr = NumberFormatUtil.formatTwoDecimalsCached(stockQuote.getLatestPrice());
			}
			String newMkupRateStr = stockQuote.getChangeRate();
			if (newPriceStr.equalsIgnoreCase("--")) {
				newMkupRateStr = "--";
			}

			String detOpenStr = "--";
			if (stockQuote.getOpen() > 0.0F) {
				detOpenStr = String.valueOf(stockQuote.getOpen());
			}
			String detMaxStr = String.valueOf(stockQuote.getHighPrice());
			String detTradeValueStr = String.valueOf(stockQuote.getTurnover()) + "亿";
			String detWeibiStr = String.valueOf(stockQuote.getBuySellRatio());
			String detHuanshouStr = stockQuote.getHuanshou();
			String detPreCloseStr = String.valueOf(stockQuote.getPrevClose());
			String detMinStr = String.valueOf(stockQuote.getLowPrice());
			long volume = stockQuote.getVolume();
			String detTradeNumStr = String.valueOf(stockQuote.getVolume()) + "手";
			if (volume > 1000000L) {
				detTradeNumStr = NumberFormatUtil.formatTwoDecimals(volume / 10000.0D) + "万手";
			}
			String detLiangbiStr = String.valueOf(stockQuote.getLiangbi() == 0 ? "--" : stockQuote.getLiangbi());
			int marketStatus = stockQuote.getTime();
			String detPEStr = "--";
			if (marketStatus > 0) {
				String timeFormat = "HH:mm";
				detPEStr = DateUtil.formatTradingTime(new Date(), timeFormat);
			}

			// A positive change is red, zero is darkgray and negative is green. A NaN change fails
			// all three tests, so the colours from the previous quote remain.
			if (stockQuote.getChange() > 0.0F) {
				newName.setTextColor(markup_red);
				newPrice.setTextColor(markup_red);
				mkupRate.setTextColor(markup_red);
			} else if (stockQuote.getChange() == 0.0F) {
				newName.setTextColor(darkgray);
				newPrice.setTextColor(darkgray);
				mkupRate.setTextColor(darkgray);
			} else if (stockQuote.getChange() < 0.0F) {
				newName.setTextColor(markup_green);
				newPrice.setTextColor(markup_green);
				mkupRate.setTextColor(markup_green);
			}

			newPrice.setText(newPriceStr);
			mkupRate.setText(newMkupRateStr);

			detOpen.setText(detOpenStr);
			detMax.setText(detMaxStr);
			detTradeValue.setText(detTradeValueStr);
			detWeibi.setText(detWeibiStr);
			detHuanshou.setText(detHuanshouStr);
			detPreClose.setText(detPreCloseStr);
			detMin.setText(detMinStr);
			detTradeNum.setText(detTradeNumStr);
			detLiangbi.setText(detLiangbiStr);
			detPE.setText(detPEStr);
		}
	}

	/**
	 * 更新报价
	 * 
	 * @param stockQuote
	 */
	public void updateOrderBookQuote(OrderBookQuote stockQuote) {
		// Unlike updateMarketBreadth, high and low show "--" when not positive. Turnover is
		// treated as 万: 2,500,000 becomes 2,500,000 / 10,000 = 250 with 亿, while 1,000,000 or less
		// keeps 万. The weibi field comes from getDepthRatio.
		Resources res = getResources();
		int darkgray = res.getColor(R.color.darkgray);
		int markup_green = res.getColor(R.color.markup_green);
		int markup_red = res.getColor(R.color.markup_red);
		if (stockQuote != null) {
			TextView newName = (TextView) quotePage.findViewById(R.id.stock_new_info);
			TextView newPrice = (TextView) quotePage.findViewById(R.id.stock_new_price);
			TextView mkupRate = (TextView) quotePage.findViewById(R.id.stock_markup_rate);

			TextView detOpen = (TextView) quotePage.findViewById(R.id.det_open);
			TextView detMax = (TextView) quotePage.findViewById(R.id.det_max);
			TextView detTradeValue = (TextView) quotePage.findViewById(R.id.det_tradevalue);
			TextView detWeibi = (TextView) quotePage.findViewById(R.id.det_weibi);
			TextView detHuanshou = (TextView) quotePage.findViewById(R.id.det_huanshou);
			TextView detPreClose = (TextView) quotePage.findViewById(R.id.det_preclose);
			TextView detMin = (TextView) quotePage.findViewById(R.id.det_min);
			TextView detTradeNum = (TextView) quotePage.findViewById(R.id.det_tradenum);
			TextView detLiangbi = (TextView) quotePage.findViewById(R.id.det_liangbi);
			TextView detPE = (TextView) quotePage.findViewById(R.id.det_date);

			String detOpenStr = "--";
			String detMaxStr = "--";
			String detMinStr = "--";
			String newPriceStr = "--";
			if (stockQuote.getLatestPrice() > 0.0F) {
				newPriceStr = NumberFormatUtil.formatTwoDecimalsCached(stockQuote.getLatestPrice());
			}
			String newMkupRateStr = stockQuote.getChangeRate();
			if (newPriceStr.equalsIgnoreCase("--")) {
				newMkupRateStr = "--";
			}

			if (stockQuote.getOpen() > 0.0F) {
				detOpenStr = String.valueOf(stockQuote.getOpen());
			}
			if (stockQuote.getHighPrice() > 0.0F) {
				detMaxStr = String.valueOf(stockQuote.getHighPrice());
			}
			if (stockQuote.getLowPrice() > 0.0F) {
				detMinStr = String.valueOf(stockQuote.getLowPrice());
			}
			float turnover = stockQuote.getTurnover();
			String detTradeValueStr = String.valueOf(stockQuote.getTurnover()) + "万";
			if (turnover > 1000000.0f) {
				detTradeValueStr = NumberFormatUtil.formatTwoDecimals(turnover / 10000.0D) + "亿";
			}
			String detWeibiStr = String.valueOf(stockQuote.getDepthRatio());
			String detHuanshouStr = stockQuote.getHuanshou();
			String detPreCloseStr = String.valueOf(stockQuote.getPrevClose());
			long volume = stockQuote.getVolume();
			String detTradeNumStr = String.valueOf(stockQuote.getVolume()) + "手";
			if (volume > 1000000L) {
				detTradeNumStr = NumberFormatUtil.formatTwoDecimals(volume / 10000.0D) + "万手";
			}
			String detLiangbiStr = String.valueOf(stockQuote.getLiangbi() == 0 ? "--" : stockQuote.getLiangbi());
			int marketStatus = stockQuote.getTime();
			String detPEStr = "--";
			if (marketStatus > 0) {
				String timeFormat = "HH:mm";
				detPEStr = DateUtil.formatTradingTime(new Date(), timeFormat);
			}

			if (stockQuote.getChange() > 0.0F) {
				newName.setTextColor(markup_red);
				newPrice.setTextColor(markup_red);
				mkupRate.setTextColor(markup_red);
			} else if (stockQuote.getChange() == 0.0F) {
				newName.setTextColor(darkgray);
				newPrice.setTextColor(darkgray);
				mkupRate.setTextColor(darkgray);
			} else if (stockQuote.getChange() < 0.0F) {
				newName.setTextColor(markup_green);
				newPrice.setTextColor(markup_green);
				mkupRate.setTextColor(markup_green);
			}

			// Applied after the change-based colouring, so a missing price always ends in
			// darkgray, whatever the sign of the change.
			if (newPriceStr.equalsIgnoreCase("--")) {
				newName.setTextColor(darkgray);
				newPrice.setTextColor(darkgray);
				mkupRate.setTextColor(darkgray);
			}

			newPrice.setText(newPriceStr);
			mkupRate.setText(newMkupRateStr);

			detOpen.setText(detOpenStr);
			detMax.setText(detMaxStr);
			detTradeValue.setText(detTradeValueStr);
			detWeibi.setText(detWeibiStr);
			detHuanshou.setText(detHuanshouStr);
			detPreClose.setText(detPreCloseStr);
			detMin.setText(detMinStr);
			detTradeNum.setText(detTradeNumStr);
			detLiangbi.setText(detLiangbiStr);
			detPE.setText(detPEStr);

		}
	}

	/**
	 * Wires the title bar: the left image button edits the list, the middle text opens the toolbar
	 * handler and the right image button opens search. setupTitleBar must already have assigned
	 * both image buttons.
	 */
	@Override
	public void onActivityReady() {
		titleLeftImageButton.setOnClickListener(new MyStockEditClickListener(this));
		showTitleMiddleText().setOnClickListener(new ToolbarClickListener(this));
		titleRightImageButton.setOnClickListener(new OpenSearchClickListener(this));
	}

	/**
	 * Uses the full stored code, not the shortened one used by setStock. stockType must be present
	 * and numeric, because it is parsed before the null checks; a missing code or market just
	 * returns.
	 */
	public void openSelectedFullScreenLine() {
		int index = stockManager.getCurrPosition();
		HashMap item = stockManager.getStockInfo(index);
		if (item == null || item.isEmpty()) {
			return;
		}
		String stockCode = (String) item.get("stockCode");
		String marketType = (String) item.get("marketType");
		short stockType = Short.parseShort((String) item.get("stockType"));
		String stockName = (String) item.get("stockName");

		if (stockCode == null || marketType == null) {
			return;
		}

		Intent intent = new Intent();
		intent.setClass(this, FullScreenLineActivity.class);
		intent.putExtra("stockCode", stockCode);
		intent.putExtra("stockType", stockType);
		intent.putExtra("marketType", marketType);
		intent.putExtra("stockName", stockName);
		startActivity(intent);
		inNormalView = false;
	}

	/**
	 * The text buttons are hidden and the image buttons shown, then fetched into the fields that
	 * onActivityReady later uses.
	 */
	@Override
	public void setupTitleBar() {
		titleLeftButton.setVisibility(View.GONE);
		titleLeftImageButton = getTitleLeftImageButton();
		titleLeftImageButton.setVisibility(View.VISIBLE);
		titleLeftImageButton.setBackgroundResource(R.drawable.editor);
		titleRightButton.setVisibility(View.GONE);
		titleRightImageButton = getTitleRightImageButton();
		titleRightImageButton.setVisibility(View.VISIBLE);
		titleRightImageButton.setBackgroundResource(R.drawable.search);
		titleMiddleText.setText(R.string.MyStockActivity_myStock);
	}

	/**
	 * Each call returns a new MyStockHandler, so messages sent from different calls go to separate
	 * handler instances bound to this activity.
	 */
	@Override
	public Handler createHandler() {
		return new MyStockHandler(this);
	}

	/**
	 * Marks the highlighted row and redraws; onResume passes the manager's current position.
	 */
	void setAdapterIndex(int index) {
		myStockAdapter.selectedPosition = index;
		myStockAdapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The adapter is bound to the manager's live item list, so later changes to it show after
	 * notifyDataSetChanged. initPages must run before setupListeners, and both need the content
	 * view that super.onCreateActivity sets up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateActivity(savedInstanceState, (short) 111);
		createProgressDialog();
		stockManager = MyStockManager.getInstance(this);

		myStockAdapter = new MarkupListAdapter(this, stockManager.getItemList(), R.layout.stock_mystock_list, new String[] {
				"stockName", "stockCode", "currPrice", "dynProperty" },
				new int[] { R.id.stockName, R.id.stockCode, R.id.currPrice, R.id.dynProperty });

		stockListView = (ListView) findViewById(android.R.id.list);
		stockListView.setAdapter(myStockAdapter);
		stockListView.setItemsCanFocus(false);

		emptyView = (TextView) findViewById(android.R.id.empty);

		initPages();
		setupListeners();
	}

	/**
	 * Returns true without adding items, so the options menu stays empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Back is consumed to show the exit dialog instead of closing the activity; all other keys go
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * sensorManager was set by registerSensor in onResume, which always precedes onPause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		cancelRequest(realTimeRequest);
		stopUpdates();
		sensorManager.unregisterListener(sensorListener);
	}

	/**
	 * Each resume resets the title, the popup selection and the scope to 0. If the user is not
	 * logged in, this activity becomes the home intent and a login is tried with the stored
	 * default user, but only when that user has a non-empty code.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		inNormalView = true;

		titleMiddleText.setText(R.string.MyStockActivity_myStock);
		popupAdapter.setSelectedPosition(0);
		popupAdapter.notifyDataSetChanged();
		setScopeIndex(0);
		if (!isLoggedIn()) {
			Intent intent = new Intent(this, MyStockActivity.class);
			ActivityRouter.setHomeIntent(intent);
			StockDao dao = new StockDao(this);
			ItemBean defaultUser = dao.getDefaultUser();
			if (defaultUser != null && !StringUtil.isEmpty(defaultUser.getCode())) {
				requestLogin(defaultUser.getName(), defaultUser.getCode());
			}
		}
		myStockAdapter.notifyDataSetChanged();
		/** 检查是否有数据 **/
		if (stockManager.getItemList() != null && stockManager.getItemList().size() != 0) {
			int index = stockManager.getCurrPosition();
			HashMap item = stockManager.getStockInfo(index);
			/** 获取股票信息 **/
			if (item != null && !item.isEmpty()) {
				String stockCode = (String) item.get("stockCode");
				String marketType = (String) item.get("marketType");
				short stockType = Short.parseShort((String) item.get("stockType"));

				String qCode = stockCode.length() > 6 ? stockCode.substring(2) : stockCode;

				/** 切换页面 **/
				showPageForType(stockType);

				setAdapterIndex(index);

				requestRealTime();

				// onPause stopped them, and setStock restarts only a changed or minute-old stock.
				lineView.setThreadFlag(1);
				turnoverManager.setState(1);
				newsManager.setStatus(1);
				quoteManager.setState(1);
				setStock(qCode, marketType, stockType);
			}
		} else {
			// With no stocks, the four-page layout is forced, every page is cleared and message 60
			// is posted. Sensor registration still happens afterwards in both branches.
			showPageForType((short) 2);
			resetViews();
			setScopeIndex(0);
			Message message = new Message();
			message.what = 60;
			createHandler().sendMessage(message);
		}
		registerSensor();
	}

	/**
	 * All activity-level touches go to the gallery, and its result decides whether the event
	 * counts as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return flingGallery.handleTouchEvent(event);
	}

	/**
	 * Inflates the main layout and installs it as the content view; the later findViewById calls
	 * in onCreate depend on this having run first.
	 */
	@Override
	public View createContentView() {
		View contentView = inflateLayout(R.layout.stock_mystock_layout);
		setContentView(contentView);
		return contentView;
	}

}
