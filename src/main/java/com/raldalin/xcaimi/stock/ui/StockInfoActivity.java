/*
 * Shows one stock's detail screen: a quote panel with a mini chart, plus news, latest-trade and
 * weibo list pages that the user swipes through in a FlingGallery, with page dots in an
 * IndicatorViewGroup. onCreate builds every view once through initPages. Each onResume reads the
 * stock identity from the current intent, normalizes it, picks a three- or four-page gallery,
 * refreshes the title bar and starts four periodic requests, which onPause cancels. The on*Loaded
 * methods read each task's model and refill the list backing an adapter or the quote TextViews.
 * Adding and deleting the stock in the watchlist goes through MyStockManager and the static
 * adapter of MyStockActivity.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.adapter.NewsListAdapter;
import com.raldalin.xcaimi.adapter.TradeListAdapter;
import com.raldalin.xcaimi.adapter2.WeiboListAdapter;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.ReflectTask;
import com.raldalin.xcaimi.news.StockNewsItem;
import com.raldalin.xcaimi.news.StockNewsListView;
import com.raldalin.xcaimi.stock.StockWeiboListView;
import com.raldalin.xcaimi.stock.data.quote.OrderBookQuote;
import com.raldalin.xcaimi.stock.data.quote.QuoteBase;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.stock.data.quote.MarketBreadth;
import com.raldalin.xcaimi.stock.line.MiniCLineView;
import com.raldalin.xcaimi.stock.mystock.IndicatorViewGroup;
import com.raldalin.xcaimi.stock.mystock.MyStockManager;
import com.raldalin.xcaimi.stock.slide.FlingGallery;
import com.raldalin.xcaimi.trade.StockTurnoverListView;
import com.raldalin.xcaimi.trade.TurnoverItem;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;
import com.raldalin.xcaimi.weibo.model.UserInfo;
import com.raldalin.xcaimi.weibo.model.Weibo;
import com.raldalin.xcaimi.weibo.ui.WeiboActivity;
import com.raldalin.xcaimi.weibo.ui.base.WeiboSuperActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @brief 股票基本信息界面
 * 
 */
public class StockInfoActivity extends WeiboSuperActivity {

	/** 默认刷新间隔(20s) */
	private int realTimeInterval = 20 * 1000;
	/** 默认刷新间隔(1min) */
	private int turnoverInterval = 60 * 1000;
	/** 默认刷新间隔(1min) */
	private int newsInterval = 60 * 1000;
	/** 默认刷新间隔(2min) */
	private int weiboInterval = 120 * 1000;

	/** 股票简称 */
	private String stockName;
	/** 股票代码 */
	String stockCode;
	/** 股票类型 */
	private short stockType;

	/** 市场类型 */
	private String marketType;
	/** Intent 传入的 domain 参数 */
	short domain;
	/** 翻页指示图 ViewGroup */
	private ViewGroup indicatorContainer;
	/**
	 * Page-dot view placed in indicatorContainer by findViews; showFourPages and showThreePages
	 * set its dot count and highlighted dot.
	 */
	IndicatorViewGroup indicatorView;

	/** 最新价视图 ViewGroup */
	private ViewGroup stockInfoView;

	/**
	 * Created in initMiniLine. onPause sets its thread flag to 0 and onResume sets it to 1 before
	 * giving it the stock code.
	 */
	private MiniCLineView miniLineView;
	/** 行情、消息、交易、微博页面数组 */
	public View[] visibleViews;

	/** 最新交易 */
	ViewGroup turnoverView;
	/**
	 * Built by initTurnoverList and given the gallery in initGallery so it can take part in
	 * swiping.
	 */
	StockTurnoverListView turnoverListView;
	/**
	 * Rows for turnoverAdapter as HashMaps keyed time, serviceType, userName, description, price
	 * and date. The same list object is handed to the adapter when it is built, and
	 * onTurnoverLoaded refills it in place.
	 */
	ArrayList turnoverData;
	TradeListAdapter turnoverAdapter;
	TextView emptyTurnoverView;

	/** 最新消息 */
	ViewGroup newsView;
	StockNewsListView newsListView;
	/**
	 * Rows for newsAdapter as HashMaps keyed title, time and blogId. The list object is given to
	 * the adapter once, and onNewsLoaded clears and refills it.
	 */
	ArrayList newsData;
	NewsListAdapter newsAdapter;
	TextView emptyNewsView;

	/** 最新微博 */
	ViewGroup weiboView;
	StockWeiboListView weiboListView;
	/**
	 * Items produced by toWeiboItems from the last non-empty weibo response. The list object is
	 * given to weiboAdapter when it is built.
	 */
	ArrayList weiboData;
	/**
	 * Raw list from the last weibo response that had at least one entry, kept alongside the
	 * converted weiboData.
	 */
	ArrayList weiboCache;
	WeiboListAdapter weiboAdapter;
	TextView emptyWeiboView;

	/** 左右滑动视图 */
	public FlingGallery flingGallery;

	/**
	 * The three pages set in detachPages, leaving out turnover.
	 */
	public View[] pageViews;

	/**
	 * Obtained first thing in onCreate; setupTitleBar, deleteStock, addMyStock and
	 * onAddStockResult all depend on it.
	 */
	public MyStockManager myStockManager;

	/** 添加自选股任务 */
	ReflectTask addStockTask;
	/** 实时行情请求 */
	private JsonTask realTimeTask;
	/** 最新交易请求 */
	private JsonTask turnoverTask;
	/** 最新消息请求 */
	private JsonTask newsTask;
	/** 最新微博请求 */
	private JsonTask weiboTask;

	/** 添加自选股是否挂起 */
	boolean addStockPending = true;
	/** 界面是否加载完成 */
	public boolean loaded = false;

	/** 当前显示界面是 行情、公告、微博 */
	int viewIndex = 0;

	/**
	 * Refreshed in onCreate and onNewIntent. When it is null, the requests and watchlist calls
	 * send an empty access token.
	 */
	private UserInfo userSession;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before anything else in this method, so it is already set when the base setup
		// and the later title-bar code run.
		myStockManager = MyStockManager.getInstance(this);
		super.onCreateActivity(savedInstanceState, (short) 111);

		// Read after the base setup. A null result just means the requests carry an empty token.
		userSession = getCurrentUser();

		createProgressDialog();

		// initPages looks up views by id, so the content layout must be in place before
		// it runs.
		initPages();
	}

	/**
	 * Android calls onResume after onNewIntent, so storing the new intent here lets onResume read
	 * the new stock's extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		// The session can change between launches, so it is read again for the next round of
		// requests.
		userSession = this.getCurrentUser();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Cancels all four periodic requests so nothing polls while the screen is in the
		// background. onResume starts them again.
		this.cancelRequest(this.realTimeTask);
		this.cancelRequest(this.turnoverTask);
		this.cancelRequest(this.newsTask);
		this.cancelRequest(this.weiboTask);
		// Stops the mini chart's worker. onResume starts it again.
		miniLineView.setThreadFlag(0);
	}

	/**
	 * Runs on every resume, so the screen always follows the latest intent's extras. It rebuilds
	 * the gallery, title bar and requests for that stock each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		final Bundle extras = getIntent().getExtras();
		// Without extras the fields keep the values from the previous resume.
		if (null != extras) {
			stockCode = extras.getString("stockCode");
			stockName = extras.getString("stockName");
			// Upper-cased once here, so every request and watchlist call uses the same case.
			marketType = extras.getString("marketType").toUpperCase();
			stockType = extras.getShort("stockType");
			domain = extras.getShort("domain");
			viewIndex = extras.getInt("nowView");
		}

		// Types 1, 6 and 13 are folded into 2, so they take the order-book quote path and the
		// four-page gallery.
		if (stockType == 1 || stockType == 6 || stockType == 13) {
			stockType = 2;
		}

		// Codes longer than six characters drop their first two characters, so "XX123456" becomes
		// "123456". A seven-character code would come out five characters long.
		if (stockCode.length() > 6) {
			stockCode = stockCode.substring(2);
		}

		// updateGalleryView sets viewIndex to 31 or 41 whatever "nowView" held, and that value is
		// what setNowView receives next.
		updateGalleryView();
		this.flingGallery.setNowView(viewIndex);

		setupTitleBar();
		onActivityReady();

		showLoading();
		// Set before the requests go out, so any response that arrives sees the screen marked as
		// loaded.
		this.loaded = true;
		requestRealTime();
		requestTurnover();
		requestNews();
		requestWeibo();
		// The flag is switched back on before the code is set, undoing the 0 from onPause.
		this.miniLineView.setThreadFlag(1);
		this.miniLineView.setStockCode(stockCode, stockType, marketType);
	}

	/**
	 * Every touch the activity itself receives is passed to the gallery, which decides whether it
	 * is a swipe.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.flingGallery.onTouch(event);
	}

	/**
	 * 初始化最新交易数据
	 */
	private void initTurnover() {
		// The row list must exist before initTurnoverList, because the adapter is built from it.
		turnoverData = new ArrayList();
		emptyTurnoverView = createEmptyTurnoverView();
		turnoverListView = initTurnoverList();
		// The placeholder goes in at index 0 so it sits above any other child of the turnover
		// page.
		this.turnoverView.addView(emptyTurnoverView, 0);
	}

	/**
	 * 初始化消息公告
	 */
	private void initNews() {
		newsData = new ArrayList();
		emptyNewsView = createEmptyNewsView();
		newsListView = initNewsList();
		this.newsView.addView(emptyNewsView, 0);
	}

	/**
	 * 初始化名人微博
	 */
	private void initWeibo() {
		// Here the list view is built before the placeholder. The order does not matter, because
		// createEmptyWeiboView only uses its own field.
		weiboData = new ArrayList();
		weiboListView = initWeiboList();
		emptyWeiboView = createEmptyWeiboView();
		this.weiboView.addView(emptyWeiboView, 0);
	}

	/** 最新微博 */
	private StockWeiboListView initWeiboList() {
		// The weibo page plus the turnover and quote views are passed to the list view, with 44 as
		// its last argument.
		this.weiboListView = new StockWeiboListView(this, this.weiboView,
				this.turnoverView, this.stockInfoView, 44);
		// Zero height with weight 1 makes the list take the space left over in its LinearLayout
		// parent.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F);

		this.weiboListView.setLayoutParams(layoutParams);
		this.weiboListView.setLongClickable(false);
		this.weiboListView.setVerticalScrollBarEnabled(false);
		this.weiboAdapter = new WeiboListAdapter(this, this.weiboListView,
				this.weiboData, R.layout.t_weibo_list_item, false);
		this.weiboListView.setAdapter(this.weiboAdapter);
		// Tapping a weibo goes through WeiboItemClickListener. Long presses get their own
		// listener, even though plain long-clicking is turned off just above.
		this.weiboListView.setOnItemClickListener(new WeiboItemClickListener(
				this));
		this.weiboListView
				.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
		this.weiboListView
				.setOnItemLongClickListener(new WeiboItemLongClickListener(this));
		return this.weiboListView;
	}

	/**
	 * 最新微博提示 TextView
	 */
	private TextView createEmptyWeiboView() {
		// Built only once. Later calls return the same TextView with its text, color and layout
		// unchanged.
		if (this.emptyWeiboView == null) {
			this.emptyWeiboView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
			params.topMargin = 15;
			this.emptyWeiboView.setLayoutParams(params);
			this.emptyWeiboView.setGravity(Gravity.CENTER_HORIZONTAL);
			this.emptyWeiboView.setText("暂无最新微博");
			this.emptyWeiboView.setTextColor(this.getResources().getColor(
					R.color.c_999999));
			this.emptyWeiboView.setTextSize(16);
		}
		return this.emptyWeiboView;
	}

	/**
	 * 初始化各页面视图
	 */
	private void initPages() {
		// Order matters: findViews fills the container fields that every later step uses.
		// detachPages must run after the list views exist, and initGallery last, because it hands
		// the gallery to those list views.
		findViews();

		initMiniLine();

		initNews();
		initTurnover();

		initWeibo();

		detachPages();

		initGallery();
	}

	/** 初始化小走势图 */
	private void initMiniLine() {
		// The mini chart is added at index 0 of the vg2 container, ahead of that container's
		// existing children.
		ViewGroup miniLineContainer = (ViewGroup) findViewById(R.id.vg2);
		this.miniLineView = new MiniCLineView(this);

		miniLineContainer.addView(this.miniLineView, 0);
	}

	private void findViews() {
		// Looks up the four page containers and the indicator slot from the content layout. It
		// fails if the layout has not been set yet.
		indicatorContainer = (ViewGroup) findViewById(R.id.indicator);

		stockInfoView = (ViewGroup) findViewById(R.id.stock_info);
		turnoverView = (ViewGroup) findViewById(R.id.stock_turnover);
		newsView = (ViewGroup) findViewById(R.id.stock_news);
		weiboView = (ViewGroup) findViewById(R.id.stock_weibo);

		indicatorView = new IndicatorViewGroup(this);
		indicatorContainer.addView(indicatorView);
	}

	private void initGallery() {
		// Page order for the four-page layout: quote, news, turnover, weibo.
		visibleViews = new View[4];
		visibleViews[0] = stockInfoView;
		visibleViews[1] = newsView;
		visibleViews[2] = turnoverView;
		visibleViews[3] = weiboView;

		flingGallery = new FlingGallery(this);
		// The first adapter has four empty slots. updateGalleryView replaces it on every resume.
		flingGallery.setAdapter(new StockInfoGridAdapter(this,
				getApplicationContext(), android.R.layout.simple_list_item_1,
				new String[4]));
		ViewGroup container = (ViewGroup) findViewById(R.id.stock_info_detail);
		// Index 0 puts the gallery ahead of any other child of stock_info_detail, from which
		// detachPages has just removed the four pages.
		container.addView(flingGallery, 0);

		// Each list view gets the gallery so it can hand sideways swipes on to it.
		turnoverListView.setGallery(flingGallery);
		newsListView.setGallery(flingGallery);
		weiboListView.setGallery(flingGallery);
	}

	/**
	 * 从详情容器中移除各页面，并记录页面数组
	 */
	private void detachPages() {
		// A View that still has a parent cannot be added to another ViewGroup, so the pages are
		// taken out of the layout container before the gallery is set up.
		ViewGroup container = (ViewGroup) findViewById(R.id.stock_info_detail);
		container.removeView(this.stockInfoView);
		container.removeView(this.newsView);
		container.removeView(this.turnoverView);
		container.removeView(this.weiboView);

		// Unlike visibleViews, this array leaves out turnoverView and keeps the quote, news, weibo
		// order.
		this.pageViews = new View[3];
		this.pageViews[0] = this.stockInfoView;
		this.pageViews[1] = this.newsView;
		this.pageViews[2] = this.weiboView;
	}

	/**
	 * 最新消息 TableView
	 */
	private StockNewsListView initNewsList() {
		// The adapter binds only the title and time keys to the row layout. blogId rides along in
		// each row map but is not shown.
		this.newsAdapter = new NewsListAdapter(this, this.newsData,
				R.layout.stock_news_list_2, new String[] { "title", "time" },
				new int[] { R.id.tv_news_title, R.id.tv_news_time });
		// The news page plus the quote and turnover views are passed to the list view, with 42 as
		// its last argument.
		this.newsListView = new StockNewsListView(this, this.newsView,
				this.stockInfoView, this.turnoverView, 42);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0F);
		this.newsListView.setLayoutParams(layoutParams);
		this.newsListView.setLongClickable(false);
		this.newsListView.setVerticalScrollBarEnabled(false);
		this.newsListView.setAdapter(this.newsAdapter);
		// Taps on a news row are handled by NewsItemClickListener.
		this.newsListView.setOnItemClickListener(new NewsItemClickListener(this));

		return this.newsListView;
	}

	/**
	 * 最新消息提示 TextView
	 */
	private TextView createEmptyNewsView() {
		// Created only on the first call; initNews adds whatever this returns as the news page's
		// first child.
		if (this.emptyNewsView == null) {
			this.emptyNewsView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
			params.topMargin = 15;
			this.emptyNewsView.setLayoutParams(params);
			this.emptyNewsView.setGravity(Gravity.CENTER_HORIZONTAL);
			this.emptyNewsView.setText("暂无最新资讯");
			this.emptyNewsView.setTextColor(this.getResources().getColor(
					R.color.c_999999));
			this.emptyNewsView.setTextSize(16);
		}
		return this.emptyNewsView;
	}

	/**
	 * 最新交易提示 TextView
	 */
	private TextView createEmptyTurnoverView() {
		// Same lazy pattern as the other two placeholders, with the empty-trades text.
		if (this.emptyTurnoverView == null) {
			this.emptyTurnoverView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
			params.topMargin = 15;
			this.emptyTurnoverView.setLayoutParams(params);
			this.emptyTurnoverView.setGravity(Gravity.CENTER_HORIZONTAL);
			this.emptyTurnoverView.setText("暂无最新成交");
			this.emptyTurnoverView.setTextColor(this.getResources().getColor(
					R.color.c_999999));
			this.emptyTurnoverView.setTextSize(16);
		}
		return this.emptyTurnoverView;
	}

	/**
	 * 最新交易 TabelView
	 */
	private StockTurnoverListView initTurnoverList() {
		// The five keys map one-to-one, in order, onto the five row TextViews. serviceType is
		// stored in each row map but not bound.
		this.turnoverAdapter = new TradeListAdapter(this, this.turnoverData,
				R.layout.stock_turnover_list, new String[] { "time", "date",
						"userName", "description", "price" }, new int[] {
						R.id.time, R.id.date, R.id.userName, R.id.description,
						R.id.price });

		// The turnover page plus the news and weibo views are passed to the list view, with 43 as
		// its last argument.
		this.turnoverListView = new StockTurnoverListView(this,
				this.turnoverView, this.newsView, this.weiboView, 43);
		this.turnoverListView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
		this.turnoverListView.setVerticalScrollBarEnabled(false);
		this.turnoverListView.setLongClickable(false);
		this.turnoverListView.setAdapter(this.turnoverAdapter);
		this.turnoverListView
				.setOnItemClickListener(new SelectionItemListener(this));
		return this.turnoverListView;
	}

	/**
	 * 按股票类型切换三页或四页的滑动视图
	 */
	private void updateGalleryView() {
		// Types 2 and 4 get four pages and every other type gets three. Since onResume has already
		// folded 1, 6 and 13 into 2, those show four pages too.
		if (stockType != 2 && stockType != 4) {
			showThreePages();
		} else {
			showFourPages();
		}
	}

	/**
	 * 四页滑动视图
	 */
	private void showFourPages() {
		// Resets the gallery before installing the four-page StockInfoListAdapter.
		this.flingGallery.reset();
		this.flingGallery.setAdapter(new StockInfoListAdapter(this, getApplicationContext(), android.R.layout.simple_list_item_1, new String[4]));
		// viewIndex is fixed at 41 here, so the first branch below is the one that runs and
		// rebuilds visibleViews in the quote, news, turnover, weibo order.
		this.viewIndex = 41;
		if (this.viewIndex == 41) {
			visibleViews = new View[4];
			visibleViews[0] = stockInfoView;
			visibleViews[1] = newsView;
			visibleViews[2] = turnoverView;
			visibleViews[3] = weiboView;
		} else if (this.viewIndex == 42) {
			visibleViews = new View[4];
			visibleViews[0] = newsView;
			visibleViews[1] = turnoverView;
			visibleViews[2] = weiboView;
			visibleViews[3] = stockInfoView;
		} else if (this.viewIndex == 43) {
			visibleViews = new View[4];
			visibleViews[0] = turnoverView;
			visibleViews[1] = weiboView;
			visibleViews[2] = stockInfoView;
			visibleViews[3] = newsView;
		} else if (this.viewIndex == 44) {
			visibleViews = new View[4];
			visibleViews[0] = weiboView;
			visibleViews[1] = stockInfoView;
			visibleViews[2] = newsView;
			visibleViews[3] = turnoverView;
		}
		// The dot index is the last digit of viewIndex: 41 % 10 gives dot 1 of 4.
		indicatorView.setPoint(4, viewIndex % 10);
	}

	private void showThreePages() {
		// Installs a three-slot TabViewAdapter. visibleViews is not rebuilt here, so it keeps the
		// four entries from initGallery or the last four-page setup.
		this.flingGallery.reset();
		this.flingGallery.setAdapter(new TabViewAdapter(this, 
				getApplicationContext(), android.R.layout.simple_list_item_1, new String[3]));
		this.viewIndex = 31;
		// 31 % 10 gives dot 1 of 3.
		indicatorView.setPoint(3, viewIndex % 10);
	}

	/**
	 * 联网请求
	 */
	private void requestRealTime() {
		// Asks for the real-time quote of this code and market. Only types 2 and 0 start a task.
		// For any other type except 4, realTimeTask keeps its old value.
		HashMap params = new HashMap();
		params.put("code", this.stockCode);
		params.put("market", this.marketType);

		DataRequest realTimeRequest = new DataRequest(this,
				"/quote/getRealTimeData", params);
		// Type 2 decodes into OrderBookQuote and type 0 into MarketBreadth, which are the same
		// classes onRealTimeLoaded casts to. Both repeat every realTimeInterval (20 s).
		if (this.stockType == 2) {
			this.realTimeTask = this.startObjectRequest(0, this,
					realTimeRequest, OrderBookQuote.class,
					4, (short) 4,
					this.realTimeInterval);
		} else if (this.stockType == 4) {
			// 该类型不请求实时行情, so the progress does not wait for message 4
			hideProgress();
		} else if (this.stockType == 0) {
			this.realTimeTask = this.startObjectRequest(0, this,
					realTimeRequest, MarketBreadth.class,
					4, (short) 4,
					this.realTimeInterval);
		}
	}

	private void requestTurnover() {
		HashMap params = new HashMap();
		params.put("code", this.stockCode);
		params.put("market", this.marketType);

		DataRequest turnoverRequest = new DataRequest(this,
				"/vtrade/listLatestTurnover", params);

		// Requested for every stock type, repeating every turnoverInterval (60 s), even when the
		// three-page gallery is shown.
		this.turnoverTask = this.startObjectRequest(0, this, turnoverRequest,
				TurnoverItem.class, 3,
				(short) 4, this.turnoverInterval);
	}

	private void requestNews() {
		HashMap params = new HashMap();
		params.put("code", this.stockCode);
		params.put("market", this.marketType);
		// Always asks for page 1 with 20 items; the list has no paging.
		params.put("pageSize", Integer.valueOf(20));
		params.put("pageNum", Integer.valueOf(1));

		DataRequest newsRequest = new DataRequest(this,
				"/news/listStockNews", params);
		this.newsTask = this.startObjectRequest(0, this, newsRequest,
				StockNewsItem.class, 1, (short) 4,
				this.newsInterval);
	}

	private void requestWeibo() {
		HashMap params = new HashMap();
		params.put("stockCode", this.stockCode);
		// marketType is already upper-case from onResume, so calling toUpperCase again leaves it
		// unchanged.
		params.put("marketType", this.marketType.toUpperCase());
		params.put("pageNo", Integer.valueOf(1));
		params.put("pageSize", Integer.valueOf(20));
		// sinceId and maxId of 0 together with pageNo 1 ask for the newest 20 weibos on every
		// refresh.
		params.put("sinceId", Integer.valueOf(0));
		params.put("maxId", Integer.valueOf(0));
		// Sends an empty token when no user is logged in.
		params.put("accessToken", this.userSession == null ? "" : this.userSession.getAccessToken());

		DataRequest weiboRequest = new DataRequest(this,
				"/weibo/wbOfStock", params);
		this.weiboTask = this.startObjectRequest(0, this, weiboRequest,
				Weibo.class, 5, (short) 4,
				this.weiboInterval);
	}

	/**
	 * Reads weiboTask's current model. It returns without change if there is no task, no response
	 * or an empty list, so the previous weibos stay on screen.
	 */
	final void onWeiboLoaded() {
		JsonResponse response;
		if (this.weiboTask != null) {
			response = this.weiboTask.getModel();
		} else {
			return;
		}

		if (response != null) {
			ArrayList weibos = response.getList();
			if ((weibos != null) && (weibos.size() > 0)) {
				// Keeps the raw list, then swaps the adapter's items for the converted ones.
				this.weiboCache = weibos;
				this.weiboData.clear();
				ArrayList items = toWeiboItems(weibos);
				this.weiboData.addAll(items);

				// Only ever shows the list and hides the placeholder; nothing here switches them
				// back.
				this.weiboListView.setVisibility(View.VISIBLE);
				this.emptyWeiboView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 标题栏按钮事件
	 */
	@Override
	public void onActivityReady() {
		// The left title button goes back and the right one toggles the stock in or out of the
		// watchlist.
		this.titleLeftButton.setOnClickListener(new BackButtonListener(this));

		this.titleRightButton
				.setOnClickListener(new AddDeleteStockListener(this));
	}

	final void onAddStockResult() {
		// Cleared first on every call, so another add can be started even when the result is null
		// or false.
		this.addStockPending = true;
		if (this.addStockTask != null) {
			Object result = this.addStockTask.getResult();
			if (result != null) {
				// The task's result is cast to Boolean, matching what addMyStock returns.
				if (((Boolean) result).booleanValue()) {
					Toast.makeText(this, "[ " + this.stockCode + " ]添加成功",
							Toast.LENGTH_SHORT).show();
					// Switches the right button to the delete state at the 14sp size that
					// setupTitleBar uses for stocks already in the list.
					this.titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
							14.0f);
					this.titleRightButton.setText(R.string.StockInfoActivity_deleteStock);
					String defUserId = this.myStockManager.getDefUserId();
					String accessToken = "";
					if (!(this.userSession == null)) {
						accessToken = userSession.getAccessToken();
					}
					// The server-side copy is updated only when both a default user id and an
					// access token are non-empty; otherwise the add stays local.
					if ((!StringUtil.isEmpty(defUserId)) 
							&& (!StringUtil.isEmpty(accessToken))) {
						HashMap params = new HashMap();
						params.put("accessToken", accessToken);
						params.put("stockCode", this.stockCode);
						params.put("stockType", Short.valueOf(this.stockType));
						params.put("marketType", this.marketType);
						this.myStockManager.addMyStock2Raldalin(params);
					}
				} else {
					Toast.makeText(this, "[ " + this.stockCode + " ]添加失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	final boolean deleteStock() {
		// Stays true when the stock is not in the watchlist, so deleting a stock that is not there
		// counts as success.
		boolean successful = true;
		if (this.myStockManager.getMyStock(this.stockCode, this.stockType) != null) {
			String accessToken = "";
			if (!(this.userSession == null)) {
				accessToken = this.userSession.getAccessToken();
			}
			successful = this.myStockManager.delMyStock(this.stockCode,
					this.stockType, this.marketType, accessToken);
			if (successful) {
				// Clamps the shared current position after a delete: with 5 stocks and position 4,
				// deleting one leaves size 4, and 4 >= 4 moves it to 3. If the list is now empty,
				// the position is left unchanged.
				int pos = this.myStockManager.getCurrPosition();
				int size = this.myStockManager.getStockCodeList().size();
				if ((size > 0) && (pos >= size)) {
					this.myStockManager.setCurrPosition(size - 1);
					MyStockActivity.myStockAdapter.selectedPosition = (size - 1);
				}
				// Runs after every successful delete, so MyStockActivity's list redraws without
				// the stock.
				MyStockActivity.myStockAdapter.notifyDataSetChanged();
			}
		}
		return successful;
	}

	public Boolean addMyStock() {
		// Stays true when the stock is already in the watchlist, so no request is made.
		boolean successful = true;
		if (this.myStockManager.getMyStock(this.stockCode, this.stockType) == null) {
			HashMap params = new HashMap();
			params.put("codes", this.stockCode);
			params.put("markets", this.marketType);
			DataRequest dataRequest = new DataRequest(this,
					"/quote/listSimpleRealTimeData", params);

			ModelFetcher fetcher = new ModelFetcher(dataRequest,
					StockBrief.class);

			JsonResponse model = null;
			try {
				// A synchronous fetch on the calling thread that returns only after the response
				// is decoded into StockBrief. An ApiException is printed and leaves model null,
				// which makes the add fail.
				model = fetcher.fetch();
			} catch (ApiException e) {
				e.printStackTrace();
			}

			if (model != null) {
				ArrayList list = model.getList();
				if ((list != null) && (list.size() > 0)) {
					// Only the first brief is used, since the request names a single code and
					// market.
					StockBrief brief = (StockBrief) list
							.get(0);
					String accessToken = "";
					if (null != userSession) {
						accessToken = userSession.getAccessToken();
					}
					successful = this.myStockManager.addMyStock(brief, accessToken);
					if (successful) {
						// A newly added stock goes to position 0, and MyStockActivity's adapter
						// selection is moved there to match.
						this.myStockManager.setCurrPosition(0);
						MyStockActivity.myStockAdapter.selectedPosition = 0;
					}
				} else {
					successful = false;
				}
			} else {
				successful = false;
			}
		}
		return Boolean.valueOf(successful);
	}

	/***** 更新实时行情 ********/
	final void onRealTimeLoaded() {
		JsonResponse response;
		// Does nothing until requestRealTime has created a task, which never happens for type 4.
		if (this.realTimeTask != null) {
			response = this.realTimeTask.getModel();
		} else {
			return;
		}

		if (response != null) {
			ArrayList list = response.getList();
			if ((list != null) && (list.size() > 0)) {
				// The first element is cast to the concrete class that requestRealTime asked for
				// under the same stockType. Types other than 2 and 0 leave the panel untouched.
				QuoteBase quote = (QuoteBase) list.get(0);
				if (this.stockType == 2) {
					showQuoteDetail((OrderBookQuote) quote);
				} else if (this.stockType == 4) {
					// 该类型不显示实时行情
				} else if (this.stockType == 0) {
					showQuote((MarketBreadth) quote);
				}
			}
		}
	}

	final void onTurnoverLoaded() {
		JsonResponse response;
		if (this.turnoverTask != null) {
			// A missing or empty response leaves the earlier trade rows in place; the rows are
			// replaced only when the new list has entries.
			response = this.turnoverTask.getModel();
		} else {
			return;
		}

		if (response != null) {
			List objList = response.getList();
			if (objList != null) {
				if (objList.size() > 0) {
					this.turnoverData.clear();
					for (Object obj : objList) {
						TurnoverItem item = (TurnoverItem) obj;
						String time = item.getTime();
						int serviceType = item.getServiceType();
						String userName = item.getUserName();
						String description = item.getDescription();
						double price = item.getPrice();
						String date = item.getDate();

						// Each TurnoverItem is flattened into a map under the keys that
						// turnoverAdapter binds, with price boxed as a Double.
						HashMap map = new HashMap();
						map.put("time", time);
						map.put("serviceType", Integer.valueOf(serviceType));
						map.put("userName", userName);
						map.put("description", description);
						map.put("price", Double.valueOf(price));
						map.put("date", date);
						this.turnoverData.add(map);
					}
				}
			}
		}
	}

	final void onNewsLoaded() {
		JsonResponse response;
		if (this.newsTask != null) {
			// Unlike the trade list, any missing, null or empty news response clears the rows, so
			// the placeholder data is emptied too.
			response = this.newsTask.getModel();
		} else {
			return;
		}

		if (response != null) {
			List newsList = response.getList();
			if (newsList != null) {
				if (newsList.size() > 0) {
					this.newsData.clear();
					for (Object obj : newsList) {
						StockNewsItem news = (StockNewsItem) obj;
						// blogId is stored next to the bound keys so row handlers can read it from
						// the map.
						HashMap map = new HashMap();
						map.put("title", news.getTitle());
						map.put("time", news.getTime());
						map.put("blogId", news.getBlogId());
						this.newsData.add(map);
					}
				} else {
					this.newsData.clear();
				}
			} else
				this.newsData.clear();
		} else {
			this.newsData.clear();
		}
	}

	/** 设置标题栏 */
	@Override
	public void setupTitleBar() {
		// The stock code goes in the smaller title line when the layout has one, and the name goes
		// in the main title.
		this.titleLeftButton.setText(R.string.StockInfoActivity_back);
		this.titleLeftButton.setBackgroundResource(R.drawable.button_back);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title_middle_bottom);
		if (null != tvTitle) {
			tvTitle.setText(this.stockCode);
			tvTitle.setVisibility(View.VISIBLE);
		}
		this.titleMiddleText.setText(this.stockName);

		// The right button's label and size follow watchlist membership: "add" at 15sp when
		// absent, "delete" at 14sp when present. onAddStockResult sets the same delete state after
		// a successful add.
		if (this.myStockManager
				.getMyStock(this.stockCode, this.stockType) == null) {
			this.titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			this.titleRightButton.setText(R.string.StockInfoActivity_addStock);
			this.titleRightButton.setBackgroundResource(R.drawable.button_blue);
		} else {
			this.titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					14.0f);
			this.titleRightButton.setText(R.string.StockInfoActivity_deleteStock);
			this.titleRightButton.setBackgroundResource(R.drawable.button_blue);
		}
	}

	/**
	 * 更新行情详情（成交额以万为单位）
	 */
	private void showQuoteDetail(OrderBookQuote quote) {
		// The three colors are read from resources on each call.
		int grayColor = this.getResources().getColor(R.color.darkgray);
		int greenColor = this.getResources().getColor(R.color.markup_green);
		int redColor = this.getResources().getColor(R.color.markup_red);

		if (quote != null) {
			TextView newInfo = (TextView) this.stockInfoView
					.findViewById(R.id.stock_new_info);
			TextView newPrice = (TextView) this.stockInfoView
					.findViewById(R.id.stock_new_price);
			TextView markupRate = (TextView) this.stockInfoView
					.findViewById(R.id.stock_markup_rate);
			TextView openPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_open);
			TextView maxPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_max);
			TextView dealMoney = (TextView) this.stockInfoView
					.findViewById(R.id.det_tradevalue);
			TextView weiBi = (TextView) this.stockInfoView
					.findViewById(R.id.det_weibi);
			TextView huanShou = (TextView) this.stockInfoView
					.findViewById(R.id.det_huanshou);
			TextView beforClose = (TextView) this.stockInfoView
					.findViewById(R.id.det_preclose);
			TextView minPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_min);
			TextView dealCount = (TextView) this.stockInfoView
					.findViewById(R.id.det_tradenum);
			TextView liangBi = (TextView) this.stockInfoView
					.findViewById(R.id.det_liangbi);
			TextView detailDate = (TextView) this.stockInfoView
					.findViewById(R.id.det_date);

			// 现价
			String newPriceStr = "--";
			// A latest price of zero or less shows "--", and the change rate then shows "--" as
			// well.
			if (quote.getLatestPrice() > 0) {
				newPriceStr = NumberFormatUtil.formatTwoDecimalsCached(quote
						.getLatestPrice());
			}

			// 涨跌幅
			String markupStr = quote.getChangeRate();
			if (newPriceStr.equalsIgnoreCase("--")) {
				markupStr = "--";
			}

			// 今开
			String openPriceStr = "--";
			if (quote.getOpen() > 0) {
				openPriceStr = String.valueOf(quote.getOpen());
			}

			// 最高
			String maxPriceStr = "--";
			if (quote.getHighPrice() > 0) {
				maxPriceStr = String.valueOf(quote.getHighPrice());
			}

			// 最低
			String minPriceStr = "--";
			if (quote.getLowPrice() > 0) {
				minPriceStr = String.valueOf(quote.getLowPrice());
			}

			// 成交额
			float sumMoney = quote.getTurnover();
			// Turnover arrives in units of 万. Above 1,000,000 it is divided by 10000 and shown in
			// 亿, so 2,500,000 becomes 250 formatted with formatTwoDecimals plus "亿".
			String sumMoneyStr = String.valueOf(quote.getTurnover()) + "万";
			if (sumMoney > 1000000) {
				sumMoneyStr = NumberFormatUtil.formatTwoDecimals(Double
						.valueOf(sumMoney).doubleValue() / 10000.0D)
						+ "亿";
			}

			// 委比
			String weiBiStr = String.valueOf(quote.getDepthRatio());

			// 换手
			String exchangeStr = quote.getHuanshou();

			// 昨收
			String beforeCloseStr = String.valueOf(quote.getPrevClose());

			// 成交
			long sumCount = quote.getVolume();
			String sumCountStr = String.valueOf(quote.getVolume()) + "手";
			// Volume in 手 above 1,000,000 is shown in 万手: 3,456,789 / 10000 = 345.6789, then
			// formatted with formatTwoDecimals.
			if (sumCount > 1000000L) {
				sumCountStr = NumberFormatUtil.formatTwoDecimals(Double
						.valueOf(sumCount).doubleValue() / 10000.0D)
						+ "万手";
			}

			// 量比
			String ctrade_weight = String.valueOf(quote.getLiangbi() == 0.0F ? "--"
					: Float.valueOf(quote.getLiangbi()));

			// 时间
			int timeCurrent = quote.getTime();
			String timeCurrentStr = "--";
			// Any positive quote time shows the device's current clock as HH:mm through
			// formatTradingTime, not the time carried by the quote.
			if (timeCurrent > 0) {
				timeCurrentStr = DateUtil
						.formatTradingTime(new Date(), "HH:mm");
			}

			// 颜色控制
			if (quote.getChange() > 0.0F) {
				// 涨
				newInfo.setTextColor(redColor);
				newPrice.setTextColor(redColor);
				markupRate.setTextColor(redColor);
			} else if (quote.getChange() == 0.0F) {
				// 平
				newInfo.setTextColor(grayColor);
				newPrice.setTextColor(grayColor);
				markupRate.setTextColor(grayColor);
			} else if (quote.getChange() < 0.0F) {
				// 跌
				newInfo.setTextColor(greenColor);
				newPrice.setTextColor(greenColor);
				markupRate.setTextColor(greenColor);
			}

			// Runs after the change-based coloring, so a missing price always ends up gray
			// whatever the sign of the change.
			if (newPriceStr.equalsIgnoreCase("--")) {
				newInfo.setTextColor(grayColor);
				newPrice.setTextColor(grayColor);
				markupRate.setTextColor(grayColor);
			}

			newPrice.setText(newPriceStr);
			markupRate.setText(markupStr);

			openPrice.setText(openPriceStr);
			maxPrice.setText(maxPriceStr);
			dealMoney.setText(sumMoneyStr);
			weiBi.setText(weiBiStr);
			huanShou.setText(exchangeStr);
			beforClose.setText(beforeCloseStr);
			minPrice.setText(minPriceStr);
			dealCount.setText(sumCountStr);
			liangBi.setText(ctrade_weight);
			detailDate.setText(timeCurrentStr);
		}
	}

	/**
	 * 更新行情（成交额以亿为单位）
	 */
	private void showQuote(MarketBreadth quote) {
		// Same layout and rules as showQuoteDetail, except that turnover is always shown as given
		// with "亿" and no scaling, and the ratio comes from getBuySellRatio.
		int grayColor = this.getResources().getColor(R.color.darkgray);
		int greenColor = this.getResources().getColor(R.color.markup_green);
		int redColor = this.getResources().getColor(R.color.markup_red);

		if (quote != null) {
			TextView newInfo = (TextView) this.stockInfoView
					.findViewById(R.id.stock_new_info);
			TextView newPrice = (TextView) this.stockInfoView
					.findViewById(R.id.stock_new_price);
			TextView markupRate = (TextView) this.stockInfoView
					.findViewById(R.id.stock_markup_rate);
			TextView openPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_open);
			TextView maxPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_max);
			TextView dealMoney = (TextView) this.stockInfoView
					.findViewById(R.id.det_tradevalue);
			TextView weiBi = (TextView) this.stockInfoView
					.findViewById(R.id.det_weibi);
			TextView huanShou = (TextView) this.stockInfoView
					.findViewById(R.id.det_huanshou);
			TextView beforClose = (TextView) this.stockInfoView
					.findViewById(R.id.det_preclose);
			TextView minPrice = (TextView) this.stockInfoView
					.findViewById(R.id.det_min);
			TextView dealCount = (TextView) this.stockInfoView
					.findViewById(R.id.det_tradenum);
			TextView liangBi = (TextView) this.stockInfoView
					.findViewById(R.id.det_liangbi);
			TextView detailDate = (TextView) this.stockInfoView
					.findViewById(R.id.det_date);

			// 现价
			String newPriceStr = "--";
			// Zero or negative prices give "--" for both the price and the change rate.
			if (quote.getLatestPrice() > 0) {
				newPriceStr = NumberFormatUtil.formatTwoDecimalsCached(quote.getLatestPrice());
			}

			// 涨跌幅
			String markupStr = quote.getChangeRate();
			if (newPriceStr.equalsIgnoreCase("--")) {
				markupStr = "--";
			}

			// 今开
			String openPriceStr = "--";
			if (quote.getOpen() > 0) {
				openPriceStr = String.valueOf(quote.getOpen());
			}

			// 最高
			String maxPriceStr = "--";
			if (quote.getHighPrice() > 0) {
				maxPriceStr = String.valueOf(quote.getHighPrice());
			}

			// 最低
			String minPriceStr = "--";
			if (quote.getLowPrice() > 0) {
				minPriceStr = String.valueOf(quote.getLowPrice());
			}

			// 成交额
			String sumMoneyStr = String.valueOf(quote.getTurnover()) + "亿";

			// 委比
			String weiBiStr = String.valueOf(quote.getBuySellRatio());

			// 换手
			String exchangeStr = quote.getHuanshou();

			// 昨收
			String beforeCloseStr = String.valueOf(quote.getPrevClose());

			// 成交
			long sumCount = quote.getVolume();
			String sumCountStr = String.valueOf(quote.getVolume()) + "手";
			// Volumes above 1,000,000 手 are divided by 10000 and shown as 万手.
			if (sumCount > 1000000L) {
				sumCountStr = NumberFormatUtil.formatTwoDecimals(Double
						.valueOf(sumCount).doubleValue() / 10000.0D)
						+ "万手";
			}

			// 量比
			String ctrade_weight = String.valueOf(quote.getLiangbi() == 0.0D ? "--"
					: Double.valueOf(quote.getLiangbi()));

			// 时间
			int timeCurrent = quote.getTime();
			String timeCurrentStr = "--";
			// As in showQuoteDetail, the time shown is the current clock whenever the quote's time
			// is positive.
			if (timeCurrent > 0) {
				timeCurrentStr = DateUtil.formatTradingTime(new Date(),
								"HH:mm");
			}

			// 颜色控制
			if (quote.getChange() > 0.0F) {
				// 涨
				newInfo.setTextColor(redColor);
				newPrice.setTextColor(redColor);
				markupRate.setTextColor(redColor);
			} else if (quote.getChange() == 0.0F) {
				// 平
				newInfo.setTextColor(grayColor);
				newPrice.setTextColor(grayColor);
				markupRate.setTextColor(grayColor);
			} else if (quote.getChange() < 0.0F) {
				// 跌
				newInfo.setTextColor(greenColor);
				newPrice.setTextColor(greenColor);
				markupRate.setTextColor(greenColor);
			}

			// A missing price overrides the red or green chosen above with gray.
			if (newPriceStr.equalsIgnoreCase("--")) {
				newInfo.setTextColor(grayColor);
				newPrice.setTextColor(grayColor);
				markupRate.setTextColor(grayColor);
			}

			newPrice.setText(newPriceStr);
			markupRate.setText(markupStr);

			openPrice.setText(openPriceStr);
			maxPrice.setText(maxPriceStr);
			dealMoney.setText(sumMoneyStr);
			weiBi.setText(weiBiStr);
			huanShou.setText(exchangeStr);
			beforClose.setText(beforeCloseStr);
			minPrice.setText(minPriceStr);
			dealCount.setText(sumCountStr);
			liangBi.setText(ctrade_weight);
			detailDate.setText(timeCurrentStr);
		}
	}

	@Override
	public void openWeibo(Weibo weibo) {
		// A null weibo is ignored. Otherwise the detail screen opens with the weibo id and type 0,
		// and only when the user is logged in.
		if (null != weibo) {
			Intent intent = new Intent(this, WeiboActivity.class);
			intent.putExtra("weiboId", weibo.getWbid());
			intent.putExtra("type", 0);
			this.startActivityIfLoggedIn(intent);
		}
	}

	@Override
	public Handler createHandler() {
		// Each call builds a new StockInfoHandler bound to this activity.
		return new StockInfoHandler(this);
	}

	@Override
	public View createContentView() {
		// Inflates stock_info_layout and makes it the content view; findViews depends on it being
		// in place.
		View view = this.inflateLayout(R.layout.stock_info_layout);
		this.setContentView(view);
		return view;
	}
}
