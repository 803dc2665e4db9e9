/*
 * Shows the competition home screen: account-type tabs, the user's monthly revenue and rank, the
 * top three by revenue, a list of recent trades and the latest notice. onCreate reads the account
 * type and zone from the intent, creates the backing lists and builds views and adapters. Each
 * onResume sends four requests, and onPause cancels them. Results come back through the handler as
 * codes 1 to 4, and each apply method refills its views or its adapter's backing list.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.positionlist.ColoredMapListAdapter;
import com.raldalin.xcaimi.positionlist.MapListAdapter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.trade.TurnoverItem;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.vtrade.model.MonthlyRank;
import com.raldalin.xcaimi.weibo.model.Notice;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VtradeIndexActivity extends VtradeSuperActivity { 
	TextView commonAccountView, realAccountView, arenaAccountView;
	private TextView monthView, revenueView, rankView;
	private ImageView arrowView;
	private ListView topRevenueListView, turnoverListView;
	private ColoredMapListAdapter topRevenueAdapter;//本周收益排行帮
	private MapListAdapter turnoverAdapter;
	private View myRevenueLine;
	/**
	 * Taken from the intent (default 4). It selects the highlighted tab, is sent with the revenue
	 * and top-revenue requests, and is returned by getCurrentAccount.
	 */
	int accountType;
	private long vstockZoneId;
	JsonTask revenueRequest, topRevenueRequest;
	private JsonTask turnoverRequest, noticeRequest;
	/**
	 * Passed only to the turnover and notice requests; the revenue and top-revenue requests pass 0
	 * instead.
	 */
	private static int refreshInterval = 60000;
	private TextView latestWeiboView;
	/**
	 * Both click listeners read this field at click time, so a value assigned after a listener was
	 * attached is still used.
	 */
	Long latestWeiboId = 0l;
	/**
	 * These lists are the adapters' data; the apply methods clear and refill them in place, so
	 * they must stay the same objects the adapters were built with.
	 */
	private ArrayList topRevenueList, turnoverList;
	HashMap noticeMap;
	/**
	 * Stays 0 until onResume finds a logged-in user. It is then sent with the revenue request and
	 * passed on to the rank screen.
	 */
	private long userId = 0;
	private App app;

	@Override
	public String[] getPopupLabels() {
		return new String[] {"我的模拟赛", "我的实盘赛", "我的擂台赛"};
		
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(VtradeIndexActivity.this, VtradeGuidanceActivity.class);
				VtradeIndexActivity.this.startActivity(intent);
			}
		});
		showTitleRightButton().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是否登录，登录就直接跳转到我的账户，未登录需要先登录
				if(isLanded()){
					VtradeIndexActivity.this.getSlideMenu().hideSlideMenu();
					getSlideMenu().showSlideMenu();
				}else{
					gotoLandingScreen();
				}
			}
		});
	} 
    
    /**
     * 最新微播跳转微播页面
     */
   private OnClickListener latestWeiboListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoWeiboDetailsScreen(latestWeiboId);
				}
		}; 
	
    /**
     * 排行榜--查看更多
     */
    private void showMoreRevenue() {
    	// The user's id travels under the "accountId" extra, together with the current
    	// accountType.
    	Intent intent = new Intent(this, VtradeRankActivity.class);
    	intent.putExtra("accountType", accountType);
    	intent.putExtra("accountId", userId);
		startActivity(intent);
	}
    
	/**
	 * 我的收益点击
	 */
	private OnClickListener myRevenueListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A user who is not logged in gets the user menu instead of the rankings.
			if (!isLanded()) {
				
				showUserMenu(v);
				return;
			}
			
			showMoreRevenue();
			}
	};

    /* ----------------web requests--------------- */ 
	final void requestRevenue() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", this.userId);
		params.put("accountType", accountType);
		params.put("vstockZoneId", vstockZoneId);
		DataRequest request = new DataRequest(this, "/vtrade/getRevenue", params);
		
		// The fifth argument, 1, is the message code that the handler routes to applyRevenue. The
		// other requests use 2, 3 and 4 in the same way.
		revenueRequest = startObjectRequest(0, this, request, MonthlyRank.class, 1, (short) 1, 0);

	}

	/**
	 * 本月排行前三
	 */
	final void requestTopRevenue() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountType", accountType);
		params.put("vstockZoneId", vstockZoneId);
		// num limits the result to the top three ranks.
		params.put("num", 3);
		DataRequest request = new DataRequest(this, "/vtrade/listTopRevenue", params);
		
		topRevenueRequest = startObjectRequest(0, this, request, MonthlyRank.class, 2, (short) 1, 0);
	}
	
	/**
	 * 请求本周大事
	 */
	private void requestTurnover() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vstockZoneId", vstockZoneId);
		params.put("num", 4);
		DataRequest request = new DataRequest(this, "/vtrade/listTurnover", params);
		
		// Unlike the two revenue requests, this one passes 4 as the short argument and
		// refreshInterval instead of 0, as requestLatestNotice does.
		turnoverRequest = startObjectRequest(0, this, request, TurnoverItem.class, 3, (short) 4, refreshInterval);
	}
	
    /* ---------------apply requests-------------- */
    private void initContentViews() {
		myRevenueLine = findViewById(R.id.my_revenue_line);
		monthView = (TextView) findViewById(R.id.tv_month);
		revenueView = (TextView) findViewById(R.id.tv_revenue);
		rankView = (TextView) findViewById(R.id.tv_rank);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		commonAccountView = (TextView) findViewById(R.id.tv_account_common);
		realAccountView = (TextView) findViewById(R.id.tv_account_real);
		arenaAccountView = (TextView) findViewById(R.id.tv_account_arena);
		// Literal codes 4, 1 and 3 highlight the real, common and arena tab. Any other value
		// leaves all tabs plain; the tab listeners move the highlight afterwards.
		if(accountType == 4){
			realAccountView.setBackgroundResource(R.drawable.nav_active);//设置顶部tab可选择切换状态
			realAccountView.setTextColor(realAccountView.getResources().getColor(R.color.c_782B10));//设置tab选中时文字颜色
		}else if(accountType == 1){
			commonAccountView.setBackgroundResource(R.drawable.nav_active);
			commonAccountView.setTextColor(commonAccountView.getResources().getColor(R.color.c_782B10));

		}else if(accountType == 3){
			arenaAccountView.setBackgroundResource(R.drawable.nav_active);
			arenaAccountView.setTextColor(arenaAccountView.getResources().getColor(R.color.c_782B10));
		}
		//顶部微播公告
		latestWeiboView = (TextView)findViewById(R.id.tv_latest_weibo);
		latestWeiboView.setOnClickListener(latestWeiboListener);
		// Each tab listener gets this activity so it can act on the current screen.
		commonAccountView.setOnClickListener(new TabOneClickListener(this));
		arenaAccountView.setOnClickListener(new TabThreeClickListener(this));
		realAccountView.setOnClickListener(new TabFourClickListener(this));
		myRevenueLine.setOnClickListener(myRevenueListener);
		//本周收益排行榜
		topRevenueListView = (ListView) findViewById(R.id.lv_top_revenue);
		// The key array binds rank, userName, revenue and mostStock, in order, to the four row
		// TextViews. Other keys in a row map are carried along but not displayed.
		topRevenueAdapter = new ColoredMapListAdapter(this, topRevenueList, R.layout.vtrade_revenue_list,
				new String[] { "rank", "userName", "revenue", "mostStock"}, new int[] {
						R.id.tv_top_rank, R.id.tv_top_username, R.id.tv_top_revenue, 
						R.id.tv_top_mostStock});
		topRevenueListView.setAdapter(topRevenueAdapter);
	 
		//本周大事
		turnoverListView = (ListView) findViewById(R.id.lv_latest_turnover);
		turnoverAdapter = new MapListAdapter(this, turnoverList, R.layout.vtrade_turnover_list,
				new String[] { "time", "userName", "description", "stockName", "price"}, new int[] {
						R.id.tv_turnover_time, R.id.tv_turnover_username, R.id.tv_turnover_type,
						R.id.tv_turnover_stockName, R.id.tv_turnover_price});
		
		turnoverListView.setAdapter(turnoverAdapter);
		// A null divider removes the lines between trade rows.
		turnoverListView.setDivider(null);
	}

	 /**
     * 最新公告
     */
    final void applyLatestNotice() {
		// A null model is ignored silently. A notice shows its title followed by " >" and stores
		// its id and title in noticeMap.
		if (noticeRequest == null) {
			return;
		}
		JsonResponse response = noticeRequest.getModel();
		if (response != null) {
			Notice notice = (Notice)response.getData();
			if(notice != null){
				String noticeTitle = notice.getTitle();
				long id = notice.getId();
				noticeMap.put("id", id);
				noticeMap.put("content", noticeTitle);
				latestWeiboView.setTextColor(latestWeiboView.getResources().getColor(R.color.c_D7C1A5));//文字颜色
				latestWeiboView.setText(noticeTitle + " >");
				latestWeiboId = notice.getNoticeContentId();
				// Only a positive content id installs the new click listener; otherwise the
				// listener set in initContentViews stays attached.
				if(latestWeiboId != null && latestWeiboId > 0){
					latestWeiboId = notice.getNoticeContentId();
					latestWeiboView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							gotoWeiboDetailsScreen(latestWeiboId);
						}
					});
				}
			}
		}
    }
    
    /**
     * A null or empty list returns before anything is cleared, so the previous trade rows stay on
     * screen.
     */
    final void applyTurnover() {
		if (turnoverRequest == null) {
			return;
		}
		JsonResponse turnoverResponse = turnoverRequest.getModel();
		if (turnoverResponse != null) { 
			ArrayList list = turnoverResponse.getList();
			if (list == null || list.size() < 1) {
				return;
			}
			
			turnoverList.clear();
			// Each TurnoverItem becomes a map whose keys match the turnover adapter's key array.
			for (Iterator it = list.iterator(); it.hasNext();) {
				TurnoverItem item = (TurnoverItem) it.next();
				HashMap map = new HashMap();
				map.put("time", item.getTime());
				map.put("userName", item.getUserName());
				map.put("description", item.getDescription());
				map.put("stockName", item.getStockName());
				map.put("price", item.getPrice());

				turnoverList.add(map);
			}
			turnoverAdapter.notifyDataSetChanged();

		}
	}
    
    /**
     * 刷新面板--月收益排行前三
     */
    final void applyTopRevenue() {
    	// The progress indicator is hidden first, even when there is no request or no model.
    	hideProgress();
		if (topRevenueRequest == null) {
			return;
		}
		JsonResponse response = topRevenueRequest.getModel();
		if (response != null) {
			ArrayList list = response.getList();
			// The list is cleared before the emptiness check, so an empty response empties the
			// board, unlike applyTurnover.
			topRevenueList.clear();
			if (list != null && list.size() > 0) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					MonthlyRank rank = (MonthlyRank) it.next();
					HashMap map = new HashMap();
					map.put("rank", rank.getRank());
					map.put("userName", rank.getUserName());
					map.put("revenue", rank.getRate());
					map.put("mostStock", rank.getMostStockName());
					// These keys are not in the adapter's key array; they ride along in the row
					// map for code that reads the rows.
					map.put("vstockZoneId", rank.getVstockZoneId());
					map.put("accountType", rank.getAccountType());
					map.put("userId", rank.getUserId());
					map.put("accountId", rank.getAccountId());
					topRevenueList.add(map);
				}
			}
			topRevenueAdapter.notifyDataSetChanged();
		}
	}
    
    /**
	 * 刷新面板--我的月收益和排名
	 */
	final void applyRevenue() {
		if (revenueRequest == null) {
			return;
		}
		JsonResponse response = revenueRequest.getModel();
		if (response != null) {
			MonthlyRank rank = (MonthlyRank)response.getData();
			if(rank != null){
				String month = rank.getMonth();
				String rate = rank.getRate();
				String rankText = rank.getRank();
				
				monthView.setText(month);
				revenueView.setText(rate);
				rankView.setText("排行：" + rankText);
				// "5.20%" gives index 4 and then 5.2f, which is above 0, so red. "0.00%" is
				// neither above nor below 0, so dark gray. A rate without "%", such as "--", is
				// never parsed and gets c_2E3B4C.
				int percentIndex = rate.indexOf("%");//除去百分数的符号
				if(percentIndex != -1){
					String newRate = rate.substring(0, percentIndex);
					float rateValue = Float.parseFloat(newRate);
					if(rateValue > 0){
						revenueView.setTextColor(getResources().getColor(R.color.red));
					}else if(rateValue < 0){
						revenueView.setTextColor(getResources().getColor(R.color.green));
					}else{
						revenueView.setTextColor(getResources().getColor(R.color.darkgray));
					}
				}else{
					revenueView.setTextColor(getResources().getColor(R.color.c_2E3B4C));
				}
			}else{
				// With no rank data, all three fields show "--" placeholders in the neutral color.
				monthView.setText("--");
				revenueView.setText("--");
				rankView.setText("排行：--");
				monthView.setTextColor(getResources().getColor(R.color.c_2E3B4C));
				revenueView.setTextColor(getResources().getColor(R.color.c_2E3B4C));
				rankView.setTextColor(getResources().getColor(R.color.c_2E3B4C));
			}


		}
	}

 
	 
	 
	private void requestLatestNotice() {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vstockZoneId", vstockZoneId);
		DataRequest request = new DataRequest(this, "/vtrade/latestNotice", params);

		 noticeRequest = startObjectRequest(0, this, request, Notice.class, 4, (short) 4, refreshInterval);
	}

	 
	 
	@Override
	public void setupTitleBar() {
		//title相关恢复默认设置（除了比赛类型设置隐藏其它保持默认）
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DisplayUtil.dp2px(this, 67.33f), DisplayUtil.dp2px(this, 30));
		titleLeftButton.setBackgroundResource(R.drawable.button_normal);
		titleLeftButton.setText("大赛指南");
		titleLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		titleLeftButton.setLayoutParams(params);
		titleMiddleText.setText("战股大赛");
		showTitleMiddleText().setCompoundDrawables(null, null, null, null);
		titleRightButton.setBackgroundResource(R.drawable.button_normal);
		titleRightButton.setText("我的账户");//设置文字
	}

	@Override
	public Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// -1001 is ignored, codes 1 to 4 go to their apply method, and any other code goes
				// to showError with msg.obj.
				switch (msg.what) {
				
				case -1001:
					break;
				case 1:
				    applyRevenue();
					break;
				case 2:
					applyTopRevenue();
					break;
				case 3:
					applyTurnover();
					break;
				case 4:
					applyLatestNotice();
					break;
				default:
					showError(msg.obj);
					break;
				}

			}
		};
	}
	
	/**
	 * Changes the type that later requests send and that getCurrentAccount reports. The tab
	 * highlight and the data already shown are not touched here.
	 */
	public void setAccountType(int type){
		accountType = type;
	}

	/** 当前显示的标签的比赛类型 */
	@Override
	public int getCurrentAccount() {
		return accountType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (App)getApplicationContext();
		topRevenueList = new ArrayList();
		turnoverList = new ArrayList();
		noticeMap = new HashMap();
		Intent intent = getIntent();
		// Falls back to account type 4 and zone 1001 when the intent lacks these extras.
		accountType = intent.getIntExtra("accountType", 4);
		vstockZoneId 		= intent.getLongExtra("vstockZoneId", 1001L);
		// The lists and accountType must be set before initContentViews, which builds the adapters on
		// these lists and picks the tab from accountType.
		super.onCreateActivity(savedInstanceState, (short) 115);
		initContentViews();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancels all four requests so that no results are applied while the screen is paused.
		// onResume issues fresh ones.
		cancelRequest(revenueRequest);
		cancelRequest(topRevenueRequest);
		cancelRequest(turnoverRequest);
		cancelRequest(noticeRequest);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UserInfo user = getCurrentUser();
		if (user != null) {
			// The user id arrives as a string; parseLong throws NumberFormatException if it is not
			// numeric.
			this.userId = Long.parseLong(user.getUserId());
		}
 
			// Runs on every resume, so returning to the screen reloads all four panels. Without a
			// logged-in user, the revenue request sends userId 0.
			requestRevenue();
			requestTopRevenue();
			requestTurnover();
			requestLatestNotice();
	}
 
 
	@Override
	public View createContentView() {
		View view = this.inflateLayout(R.layout.vtrade_index);
		setContentView(view);
		return view;
	}
}
