/*
 * Shows contest rankings as a table. onCreate reads the account type from the intent, sets topTab
 * to 2 for type 4 and to 1 otherwise, then builds one button per tab label and clicks the first.
 * Choosing a tab clears layoutRank and, when online, enqueues a /vtrade/top request for page 1
 * with 10 rows and the tab's topType, replacing rankRequest. showRankList later reads that
 * request's model, builds a header row from the returned fields and attaches a list backed by
 * RankTableAdapter.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.vtrade.model.TableData;
import com.raldalin.xcaimi.vtrade.model.TableField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ranking screen: one tab button per label from getTabLabels, and each tab selection
 * rebuilds the table from a fresh request.
 */
public class VtradeRankActivity extends VtradeSuperActivity {
	private App app;
	private RankTableAdapter adapter;
	private ListView listView;
	private JsonTask rankRequest;
	/**
	 * Contest type from the accountType extra, defaulting to 1; setupTitleBar has titles for 1, 4
	 * and 3 and leaves the title unchanged for any other value.
	 */
	private int accountType;
	private int topPage;
	private Long accountId;
	private String titleLabel = "账户";
	
	private LinearLayout topColumns; 
	TableData rankInfo;
	
    /**
     * Tab buttons, kept in the same order as the labels from getTabLabels.
     */
    List<Button> navButtons = new ArrayList<Button>();
	private int tabIndex = 0;
	/**
	 * Sent as the topTab request parameter; a value of 2 also switches the ranking popup to
	 * adapter item 4.
	 */
	int topTab = 1;
	private LinearLayout layoutRank;
	
	String currentTab = "月排行";
	View.OnClickListener navClickListener = new RankTabClickListener(this);
	
	/**
	 * 初始化按钮视图
	 */
	private void initTabs() {
		addNavItems();
		layoutRank = (LinearLayout) findViewById(R.id.layout_rank);
		// A simulated tap runs the same listener as a user tap, so the first label's ranking loads
		// on entry; navButtons must be non-empty and layoutRank must already be found.
		navButtons.get(0).performClick();

	}
	
	/**
	 * 顶部Tab按钮
	 */
	private void addNavItems() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_rank_navi);

		LayoutInflater inflater = LayoutInflater.from(this);
		Button tv;
		String[] navItems = getTabLabels();
		for (int i = 0; i < navItems.length; i++) {
			View view = inflater.inflate(R.layout.vtrade_rank_navi_item, null);
			tv = (Button) view.findViewById(R.id.tv_rank_navi_item);
			tv.setText(navItems[i]);
			tv.setTag(navItems[i]);
			tv.setOnClickListener(navClickListener);
			layout.addView(view);
			navButtons.add(tv);
		}
	}

	final void showRankList() {
		
		// Progress is hidden before any check, so it also closes on the error paths.
		hideProgress();
		if (rankRequest != null) {
			JsonResponse modelResponse = rankRequest.getModel();
			if (modelResponse == null) {
				showNetworkError(this);
				return;
			}
			if (modelResponse.getErrorNo() != 0) {
				showAlert(modelResponse.getErrorInfo());
				return;
			}
			// A null payload becomes an empty TableData rather than ending the method, so the list
			// view is still attached.
			rankInfo = (TableData)modelResponse.getData();
			
			if(rankInfo == null){
				rankInfo = new TableData();
			}
			View vtradeRankList = getLayoutInflater().inflate(R.layout.vtrade_rank_info, null);
			topColumns = (LinearLayout) vtradeRankList.findViewById(R.id.vtrade_top_columns);
			TableField[] fields = rankInfo.getFields();
			for(int i = 0; i < fields.length; i++){
				TextView t = new TextView(topColumns.getContext());
				// Each header cell is fixed to the field's width in dp, converted to pixels, and
				// is 30 dp high; weight 1 lets the cells share any leftover width in the row.
				LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(DisplayUtil.dp2px(vtradeRankList.getContext(), fields[i].getFieldWidth()), DisplayUtil.dp2px(vtradeRankList.getContext(), 30));
				if(i > 0){
					// Every cell after the first is pulled one pixel left, so neighbouring cell
					// backgrounds overlap by one pixel.
					params.setMargins(-1, 0, 0, 0);
				}
				params.weight = (float)1;
				t.setLayoutParams(params);
				t.setBackgroundResource(R.drawable.th_bg);
				t.setText(fields[i].getFieldName());
				t.setTextSize(13f);
				t.setGravity(Gravity.CENTER);
				topColumns.addView(t);
			}
			// A whole new table view is added on each call; selectTab's removeAllViews is what
			// keeps only one table on screen.
			layoutRank.addView(vtradeRankList, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			listView = (ListView) vtradeRankList.findViewById(R.id.vtrade_lv_rank);
			adapter = new RankTableAdapter(this,this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}
	}
	
	private void requestRank(String type)
	{
		HashMap params = new HashMap();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("topType", type);
		params.put("topTab", topTab);			
		params.put("pageSize", 10);
		params.put("pageNum", 1);
		System.out.println(type+':'+topTab);
		DataRequest dataRequest = new DataRequest(this, "/vtrade/top", params);
		// Replacing rankRequest means showRankList reads only the newest request's model, even if
		// an older request finishes later.
		rankRequest = new JsonTask(0, this, dataRequest, TableData.class, 423, (short) 1, 0);
		TaskQueue.getInstance().enqueue(rankRequest);
	}
	
	/**
	 * Clears the old table even when offline. Maps tab labels to topType values: 月排行 to month, 周排行
	 * to thisweek, 日排行 to day, 总排行 to total. The labels must match getTabLabels exactly.
	 */
	public void selectTab(String tabName)
	{
		// Example: tapping 周排行 clears the table, sets titleLabel to 周排行 and requests topType
		// thisweek. A name matching none of the four labels shows the submitting progress but
		// sends no request.
		layoutRank.removeAllViews();
		currentTab = tabName;
		
		if(!isNetworkConnected())
		{
			sendMessage(-1001);
		}
		else
		{
			showSubmitting();
			if(tabName.equals("月排行"))
			{
				titleLabel = "月排行";
				requestRank("month");
			}
			else if(tabName.equals("周排行"))
			{
				titleLabel = "周排行";
				requestRank("thisweek");
			}
			else if(tabName.equals("日排行"))
			{
				titleLabel = "日排行";
				requestRank("day");
			}
			else if(tabName.equals("总排行"))
			{
				titleLabel = "总排行";
				requestRank("total");
			}
		}
	}
	@Override
	public String[] getPopupLabels() {
		return new String[] { "模拟赛排行", "实盘赛排行", "擂台赛排行" };
	}

	@Override
	public void onActivityReady() {
		showTitleLeftButton().setOnClickListener(new RankLoadClickListener(this));
		showTitleMiddleText().setOnClickListener(new RankRefreshClickListener(this));
	}
	
	/**
	 * Toggles like showTitlePopup, but with its own adapter item number and its own item and touch
	 * listeners; item is 4 when topTab is 2, else 1.
	 */
	public void showRankPopup(Context context){
		if (titlePopup != null && titlePopup.isShowing()) {
			titlePopup.dismiss();
		}else{
			LayoutInflater layoutInflater = getLayoutInflater();
			int item = 1;
			if(topTab == 1){
			}else if(topTab == 2){
				item = 4;
			}
			View view = layoutInflater.inflate(R.layout.vtrade_title_popwin, null);
			ListView listview = (ListView) view.findViewById(R.id.lv_title_popwin);

			PopupMenuAdapter adapter = new PopupMenuAdapter(this, context, item);
			
			listview.setAdapter(adapter);
			listview.setItemsCanFocus(true);
			listview.setOnItemClickListener(new RankTypeItemClickListener(this));

			titlePopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
							WindowManager.LayoutParams.WRAP_CONTENT);

			titlePopup.getContentView().setOnTouchListener(new PopupDismissTouchListener(this));
			titlePopup.setFocusable(true);
			titlePopup.update();
			
			// Centres a 187 dp popup under the title text. For example, with a title 200 px wide
			// and 187 dp equal to 374 px, the offset is -187 + 100 = -87 px.
			int offsetFromRight = -DisplayUtil.dp2px(context, 187)/2 + titleMiddleText.getWidth()/2; 
			titlePopup.showAsDropDown(findViewById(R.id.tv_title_middle), offsetFromRight, 5);;
		}
	}

	public String[] getTabLabels() {
		return new String[] { "月排行", "周排行", "日排行", "总排行" };
	}

	@Override
	public void setupTitleBar() {		
		if(accountType == 1)
		{
			showTitleMiddleText().setText("模拟赛排行");
		}
		else if(accountType == 4)
		{
			showTitleMiddleText().setText("实盘赛排行");
		}
		else if(accountType == 3)
			showTitleMiddleText().setText("擂台赛排行");
		
		
		showTitleRightButton().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new RankHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		app = (App) getApplicationContext();
		// With no session the account id is 0; otherwise the session user id must parse as a long.
		accountId = app.getWeiboSession() == null ? 0 : Long.parseLong(app.getWeiboSession().getUserId()) ;
		
		Intent intent = getIntent();
		accountType = intent.getIntExtra("accountType",1);
	
		topPage = 1;
		// Only accountType 4 maps to topTab 2; types 1, 3 and any other value use 1.
		topTab = (accountType == 4) ? 2 : 1;
		// State is set before the base setup; initTabs, which looks up views and clicks the
		// first tab, runs after it.
		super.onCreateActivity(savedInstanceState, (short) 115);
		initTabs();
	}

	@Override
	public View createContentView() {
		View view = inflateLayout(R.layout.vtrade_rank);
		setContentView(view);
		return view;
	}
}
