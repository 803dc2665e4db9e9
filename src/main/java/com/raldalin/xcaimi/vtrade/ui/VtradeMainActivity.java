/*
 * Runs the simulated stock trading main screen: it checks the login and the trading account,
 * builds the title tabs from the account type, and then builds the account, buy, sell, withdraw or
 * query view for the chosen tab. The view builders start network requests and keep each task in a
 * field. The matching update or on...Result method later reads that task's model, so it must run
 * only after its request has been started. Buy and sell share one set of input and label fields,
 * and withdraw and query share listAdapter, expandHeaderView, results and expandColumnIndex, so
 * the view built last owns them. A screen rotation swaps the account view for a full-screen
 * position list.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.positionlist.FullscreenPositionAdapter;
import com.raldalin.xcaimi.positionlist.PositionListAdapter;
import com.raldalin.xcaimi.common.activitymgr.App;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.vtrade.model.AccountInfo;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;
import com.raldalin.xcaimi.vtrade.model.StockHolding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 股票模拟交易主界面
 */

public class VtradeMainActivity extends VtradeSuperActivity {
    /**
     * Taken from the session's user id, or 0 when there is no session. It is read again in
     * onResume, initAccountState and createAccountView.
     */
    Long userId;
	/**
	 * onConfigurationChanged compares this with "账户" to decide whether landscape shows the
	 * full-screen positions.
	 */
	String currentTab = "账户";
	App app;

	private Button allCountButton; //全仓按钮
	private Button buyButton; //买入按钮
	private Button sellButton; //卖出按钮

	/**
	 * Reassigned by both createBuyView and createSellView. The quote loaders click it on every
	 * failure path.
	 */
	Button resetButton; //重置按钮
	/**
	 * Shared by the buy and sell views, so it points into whichever of the two was built last.
	 */
	EditText stockCodeInput; //股票编码输入框
	EditText buyPriceInput; //买入价格输入框
	EditText buyCountInput; //买入数量输入框
	EditText sellPriceInput; //卖出价格输入框
	EditText sellCountInput; //卖出数量输入框
	TextView stockAbbrView; //股票简称
	TextView nowPriceView; //股票当前价格
	TextView canBuyCountView; //买入可买股数
	TextView canSellCountView; //卖出可卖股数
	TextView availableBalanceView; //可用余额
	private ListView withdrawList;
	private ListView positionList;
	private ListView queryList;
	private FullscreenPositionAdapter fullscreenAdapter;

    /**
     * Filled by buildTitleNavi in label order. initAccountState clicks index 0, so the list must
     * be filled before that click.
     */
    List<Button> tabButtons = new ArrayList<Button>();
	/**
	 * Holds the query button TextViews as raw objects. It is replaced with a new list on each
	 * createQueryView.
	 */
	List queryTabs;
	/**
	 * Rows of the last loaded order or query list. Every update method replaces a null or empty
	 * response list with a new empty list, so after a successful update it is never null.
	 */
	List results;
	/**
	 * Index into the ColumnNames array whose label sits in expandHeaderView. Every list update
	 * resets it to 0, the first column.
	 */
	int expandColumnIndex = 0;
	
	/**
	 * Rebuilt by createWithdrawView and by createQueryView, and set on whichever list is then
	 * updated.
	 */
	OrderListAdapter listAdapter;
	PositionListAdapter positionAdapter;
	/**
	 * Points to tv_withdraw_th4 or tv_query_th4, depending on the view built last.
	 */
	TextView expandHeaderView;
	
	LinearLayout mainLayout;

	/**
	 * Each task field holds the last request of its kind. The matching result method returns at
	 * once when the field is null and reads getModel() otherwise.
	 */
	private JsonTask accountRequest;
	private AccountInfo accountInfo;
	private JsonTask positionRequest;
	private JsonTask withdrawRequest;
	/**
	 * Read by onSellResult. onBuyResult and onCancelResult read buyRequest and cancelRequest in
	 * the same way.
	 */
	JsonTask sellRequest;
	JsonTask buyRequest;
	JsonTask cancelRequest;

	/**
	 * The five query tasks below feed the updateDayConsignList, updateDayDealList,
	 * updateHistoryDealList, updateFundList and updateDeliveryList methods.
	 */
	JsonTask dayConsignRequest;
	JsonTask dayDealRequest;
	JsonTask historyDealRequest;
	JsonTask fundRequest;
	JsonTask deliveryRequest;
	/**
	 * Read by both loadBuyQuote and loadSellQuote.
	 */
	JsonTask stockQuoteRequest;
	
	private View accountView;
	/**
	 * Set by updatePositionList. It is later handed to the full-screen adapter, so it stays null
	 * until positions have loaded once.
	 */
	ArrayList positions;
	
	/**
	 * Both header column counters start at 1 in initAccountState and are set back to 1 each time
	 * the account view is rebuilt.
	 */
	int pinnedHeaderColumn;

	int listHeaderColumn;

	/**
	 * 账户类型
	 * 1: 模拟赛
	 * 4: 实盘赛
	 * 3: 擂台赛
	 */
	int accountType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands the bundle and a fixed short value to the base class's onCreateActivity instead of
		// calling super.onCreate. It then checks the account before any tabs exist.
		super.onCreateActivity(savedInstanceState, (short) 115);
		initAccountState();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause means leaving the screen ends it, and coming back goes through
		// onCreate and the account check again.
		finish();
	}

	@Override
	protected void onResume() {
		app = (App) getApplicationContext();
		// Long.parseLong throws NumberFormatException if the session holds a non-numeric user id.
		userId = app.getWeiboSession() == null ? 0 : Long.parseLong(app.getWeiboSession().getUserId());
		// A missing extra-data map or a missing "account_vstock" entry counts as account id 0, which
		// sends the user to registration. A stored value must be a Long for the cast to succeed.
		Long vstockAccountId = app.getAttributes() == null ? 0
				: app.getAttributes().get("account_vstock") == null ? 0
						: (Long) (app.getAttributes().get("account_vstock"));
		// Here only the account id decides the redirect. The login check is made in initAccountState.
		if ( // 未开通模拟交易账户
		vstockAccountId <= 0) {
			// super.onResume is called on both branches before the activity either leaves or
			// carries on.
			super.onResume();
			Intent it = new Intent(this, VtradeRegisterActivity.class);
			startActivity(it);
			finish();
		} else {
			// A missing "accountType" extra defaults to 1.
			accountType = getIntent().getIntExtra("accountType", 1);
			super.onResume();
		}
	}

	@Override
	public View createContentView() {
		// The inflated layout is set as the content view and also returned, so the caller gets the
		// same root.
		View view = inflateLayout(R.layout.vtrade_main);
		setContentView(view);
		return view;
	}

	@Override
	public String[] getPopupLabels() {
		// These three labels match the titles setupTitleBar sets for types 1, 4 and 3.
		return new String[] { "我的模拟赛", "我的实盘赛", "我的擂台赛" };
	}

	@Override
	public void onActivityReady() {
		// The left title button finishes the screen and the right one reloads it, through
		// listeners that are given this activity.
		showTitleLeftButton().setOnClickListener(new FinishClickListener(this));

		showTitleRightButton().setOnClickListener(new ReloadClickListener(this));
	}

	/**
	 * 初始化界面，未开通模拟交易账户时跳转注册
	 */

	private void initAccountState() {
		app = (App) getApplicationContext();
		userId = app.getWeiboSession() == null ? 0 : Long.parseLong(app.getWeiboSession().getUserId());
		Long vstockAccountId = app.getAttributes() == null ? 0
				: app.getAttributes().get("account_vstock") == null ? 0
						: (Long) (app.getAttributes().get("account_vstock"));
		// A missing login gives userId 0, so a logged-out user and a zero account id both lead to
		// registration.
		if ( // 未登录或未开通模拟交易账户
		userId <= 0 || vstockAccountId <= 0) {
			Intent it = new Intent(this, VtradeRegisterActivity.class);
			startActivity(it);
			finish();
		} else {
			// accountType must be set before buildTitleNavi, because getTabLabels chooses
			// the tab labels from it.
			accountType = getIntent().getIntExtra("accountType", 1);
			// Both counters start at the first column when the screen opens.
			pinnedHeaderColumn = 1;
			listHeaderColumn = 1;
			// Must run before tabButtons.get(0). An empty list would throw
			// IndexOutOfBoundsException there.
			buildTitleNavi();
			mainLayout = (LinearLayout) (findViewById(R.id.layout_main));
			// Clicking the first tab ("账户") at start runs tabClickListener, the same path a user
			// tap takes.
			tabButtons.get(0).performClick();
		}
	}

	/**
	 * 构建标题栏的tab
	 */
	private void buildTitleNavi() {
		LinearLayout llTitleNavi = (LinearLayout) findViewById(R.id.ll_title_navi);
		LayoutInflater inflater = LayoutInflater.from(this);
		// getTabLabels is evaluated again on each pass and depends on accountType. For example,
		// type 3 gives two buttons ("账户", "查询"), and type 1 or any unlisted type gives five.
		for (int i = 0; i < getTabLabels().length; i++) {
			View tileView = inflater.inflate(R.layout.vtrade_title_navi_item,
					null);
			Button tvTitle = (Button) tileView
					.findViewById(R.id.tv_title_navi_item);
			tvTitle.setText(getTabLabels()[i]);
			// The label is also stored as the tag, so a tab can be identified by its tag as well
			// as its text.
			tvTitle.setTag(getTabLabels()[i]);
			tvTitle.setOnClickListener(tabClickListener);
			// Each tab is appended, so calling this twice would add a second set of buttons and
			// entries in tabButtons.
			llTitleNavi.addView(tileView);
			tabButtons.add(tvTitle);
		}
	}

	/**
	 * Field initializers run before onCreate, so both listeners already exist when the tabs and
	 * query buttons are built.
	 */
	View.OnClickListener tabClickListener = new StockTabClickListener(this);

	View.OnClickListener queryClickListener = new QueryTabClickListener(this);

	/**
	 * Accounts of type 4 or 3 get only "账户" and "查询". Every other value gets all five tabs.
	 */
	public String[] getTabLabels() {
		String[] labels = new String[] { "账户", "买入", "卖出", "撤单", "查询" };
		if (accountType == 4 || accountType == 3) {
			return new String[] { "账户", "查询" };
		}
		return labels;
	}

	@Override
	public void setupTitleBar() {
		// accountType is read from the intent again here. A value other than 1, 4 or 3 leaves the
		// right button's text unchanged.
		accountType = getIntent().getIntExtra("accountType", 1);
		if (accountType == 1) {
			showTitleRightButton().setText("我的模拟赛");
		} else if (accountType == 4) {
			showTitleRightButton().setText("我的实盘赛");
		} else if (accountType == 3) {
			showTitleRightButton().setText("我的擂台赛");
		}
		// The middle title is hidden, and the tab row built in buildTitleNavi is shown in the
		// title bar instead.
		showTitleMiddleText().setVisibility(View.INVISIBLE);
	}

	@Override
	public Handler createHandler() {
		return new VtradeMainMessageHandler(this);
	}

	final void hideKeyboard() {
		// peekDecorView returns null before the window's decor view exists, and in that case
		// nothing is hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// ==================账户==================
	final View createAccountView() {
		// The progress shown here is hidden by updateAccountInfo and updatePositionList, each on
		// its first line.
		showProgress("");
		accountView = getLayoutInflater().inflate(R.layout.vtrade_account,
				null);
		// Both column counters are reset each time the account view is rebuilt.
		pinnedHeaderColumn = 1;
		listHeaderColumn = 1;
		positionList = (ListView) accountView
				.findViewById(R.id.position_list);
		LayoutInflater inflate = getLayoutInflater();
		View header = inflate.inflate(R.layout.vtrade_user_head, positionList,
				false);
		View headerTV = inflate.inflate(R.layout.vtrade_user_head_tag,
				positionList, false);
		// Both headers are added as non-selectable list headers, so they scroll with the
		// positions: the user header first, then the tag row.
		positionList.addHeaderView(header, null, false);
		positionList.addHeaderView(headerTV, null, false);
		View headTagView = accountView.findViewById(R.id.head_tagview);
		// The same column id appears twice, once in the account view and once in the list header
		// row. Each copy gets its own click listener over the same column count.
		TextView headerTextView = (TextView) accountView
				.findViewById(R.id.position_dynamic_column);
		TextView headTVTextView = (TextView) headerTV
				.findViewById(R.id.position_dynamic_column);
		// The six labels from getPositionColumns give total = 6.
		final int total = getPositionColumns().length;
		positionList.setOnScrollListener(new ScrollVisibilityListener(this, headTagView,
				headTVTextView, headerTextView));
		headerTextView.setOnClickListener(new PositionCycleListener(this, total,
				headerTextView));
		headTVTextView.setOnClickListener(new IndexCycleListener(this, total,
				headTVTextView));

		userId = app.getWeiboSession() == null ? 0 : Long.parseLong(app.getWeiboSession().getUserId());
		accountType = getIntent().getIntExtra("accountType", 1);
		
		// One parameter map is shared by the account request and the position request, so both ask
		// for the same zone, user and account type.
		HashMap params = new HashMap();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("userId", String.valueOf(userId));
		params.put("accountType", String.valueOf(accountType));
		DataRequest dataRequest = new DataRequest(this, "/vtrade/account", params);
		// Both requests start together, typed as AccountInfo and StockHolding. Their results are
		// read back by updateAccountInfo and updatePositionList.
		accountRequest = startObjectRequest(0, this, dataRequest,
				AccountInfo.class, 419, (short) 1, 0);
		DataRequest positionDataRequest = new DataRequest(this, "/vtrade/position", params);
		positionRequest = startObjectRequest(0, this, positionDataRequest,
				StockHolding.class, 420, (short) 1, 0);
		return accountView;
	}

	/**
	 * Its length sets how many columns the header listeners cycle through.
	 */
	public String[] getPositionColumns() {
		return new String[] { "成本价", "最新价格", "盈亏率", "盈亏额", "日涨跌幅", "市值" };
	}

	final void updateAccountInfo() {
		hideProgress();
		if (accountRequest == null) { return; }
		JsonResponse response = accountRequest.getModel();
		// A null model is shown as "no network". A non-zero error number shows the server's
		// message instead.
		if (response == null) {
			showToast("无可用网络!");
			return;
		}
		if (response.getErrorNo() != 0) {
			showToast(response.getErrorInfo());
			return;
		}
		// With no data the account labels keep whatever they held before.
		if (response.getData() == null) { return; }
		final TextView yieldView = (TextView) accountView
				.findViewById(R.id.yield); //收益率
		final TextView rankView = (TextView) accountView.findViewById(R.id.rank); //排名
		final TextView totalAccountView = (TextView) accountView
				.findViewById(R.id.total_account); //总资产
		final TextView availableAccountView = (TextView) accountView
				.findViewById(R.id.available_account); //可用资产
		final TextView marketValueView = (TextView) accountView
				.findViewById(R.id.market_value); //市值
		final TextView floatingView = (TextView) accountView
				.findViewById(R.id.floating); //浮动盈亏

		accountInfo = (AccountInfo) response.getData(); //账户信息
		if (accountInfo == null) { return; }

		String yieldValue = accountInfo.getTotalIncomeRatio();
		yieldView.setText(yieldValue);
		// The color follows the sign prefix: "-3.20%" is shown green and "+3.20%" red. A value
		// with no sign keeps the layout's color.
		if (yieldValue.startsWith("-")) {
			yieldView.setTextColor(getResources().getColor(
					R.color.green_159c12));
		} else if (yieldValue.startsWith("+")) {
			yieldView.setTextColor(getResources().getColor(R.color.red));
		}
		rankView.setText(accountInfo.getTotalIncomeRank());
		totalAccountView.setText(accountInfo.getTotalBalance());
		availableAccountView.setText(accountInfo.getAvailableBalance());
		// The market value label shows getBalance, while the available label shows
		// getAvailableBalance.
		marketValueView.setText(accountInfo.getBalance());

		String floatingValue = accountInfo.getCysAmount();
		floatingView.setText(floatingValue);
		if (floatingValue.startsWith("-")) {
			floatingView.setTextColor(getResources().getColor(
					R.color.green_159c12));
		} else if (floatingValue.startsWith("+")) {
			floatingView.setTextColor(getResources().getColor(R.color.red));
		}

	}

	final void updatePositionList() {
		hideProgress();
		if (positionRequest == null) { return; }
		JsonResponse response = positionRequest.getModel();
		if (response == null) {
			showToast("无可用网络!");
			return;
		}
		if (response.getErrorNo() != 0) {
			showToast(response.getErrorInfo());
			return;
		}
		// Kept in the field so showFullscreenPosition can reuse the same rows.
		positions = response.getList(); // 持仓
		// A new adapter is built on each load, so the list always shows the latest response.
		positionAdapter = new PositionListAdapter(positions,
				accountView.getContext());
		positionList.setAdapter(positionAdapter);
	}

	// ===================买入===========================
	final View createBuyView() {
		// Reassigns the shared button, input and label fields, so the buy view owns them until the
		// sell view is built.
		View buyView = getLayoutInflater().inflate(R.layout.vtrade_buy, null);
		buyButton = (Button) buyView.findViewById(R.id.btn_buy);
		resetButton = (Button) buyView.findViewById(R.id.btn_reset);
		allCountButton = (Button) buyView.findViewById(R.id.btn_allcount);

		stockCodeInput = (EditText) buyView.findViewById(R.id.et_stockcode);
		buyPriceInput = (EditText) buyView.findViewById(R.id.et_buyprice);
		buyCountInput = (EditText) buyView.findViewById(R.id.et_buycount);

		// Only the buy view sets availableBalanceView. createSellView leaves it pointing into the
		// last buy view.
		availableBalanceView = (TextView) buyView.findViewById(R.id.tv_avabalance);
		nowPriceView = (TextView) buyView.findViewById(R.id.tv_nowprice);
		canBuyCountView = (TextView) buyView.findViewById(R.id.tv_canbuycount);
		stockAbbrView = (TextView) buyView.findViewById(R.id.tv_stockabbr);

		// Text watchers on the code and price fields react to typing. The three buttons get
		// listeners that are given this activity.
		stockCodeInput.addTextChangedListener(new StockCodeTextWatcher(this));
		buyPriceInput.addTextChangedListener(new DecimalInputWatcher(this));

		buyButton.setOnClickListener(new BuyClickListener(this));
		resetButton.setOnClickListener(new ClearFormClickListener(this));
		allCountButton.setOnClickListener(new CopyPriceClickListener(this));

		return buyView;

	}

	/**
	 * 
	 * @info 计算最大可买股数（按100股取整）
	 * 
	 * @param amount 可用资金
	 * @param price  当前价格
	 */
	public int calcMaxLots(double amount, double price) {
		// A zero amount or zero price returns 0 at once, so there is never a division by a zero
		// price.
		if (amount == 0 || price == 0) { return 0; }
		// First estimate of the share count, with the price raised by 0.1%. For example, amount
		// 20000 and price 10 give 20000 / 10.01 ≈ 1998; the fee of 19.98 is not under 5, so 1998
		// rounds down to 1900.
		int count = Integer.parseInt(NumberFormatUtil.formatInteger(amount
				/ (1.001 * price)));
		// 按千分之一费率计，费用低于5时按5扣除
		if ((count * price) * 0.001 < 5.0) {
			// Small orders use the fixed 5 fee instead. For example, amount 2505.2 and price 10
			// give 250 shares, and 250 × 10 × 0.001 = 2.5 < 5, so the count becomes (2505.2 − 5) /
			// 10 ≈ 250, which rounds down to 200.
			count = Integer.parseInt(NumberFormatUtil
					.formatInteger((amount - 5.0) / price));
		}
		// An amount below 5 makes the second estimate negative, and it is clamped to 0.
		if (count < 0) {
			count = 0;
		}
		// Rounds down to whole lots of 100 shares, so 250 becomes 200 and 99 becomes 0.
		count = count - (count % 100);
		return count;
	}

	public void showToast(CharSequence tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	final void onBuyResult() {
		// Progress is hidden before any early return, so it disappears on every path.
		hideProgress();
		if (buyRequest == null) { return; }
		JsonResponse response = buyRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}
		// After a successful order the form and its labels are cleared, so the next order starts
		// empty.
		showAlert("买入委托成功!");
		buyCountInput.setText("");
		buyPriceInput.setText("");
		stockCodeInput.setText("");
		availableBalanceView.setText("");
		canBuyCountView.setText("");
		nowPriceView.setText("");
		stockAbbrView.setText("");
	}

	public void loadBuyQuote() {
		if (stockQuoteRequest == null) { return; }
		JsonResponse response = stockQuoteRequest.getModel();
		if (response == null) {
			// Each failure path clicks reset first and then writes a short status text ("网络错误",
			// "服务错误" or "行情错误") into the stock name label.
			resetButton.performClick();
			stockAbbrView.setText("网络错误");
			return;
		}
		if (response.getErrorNo() != 0) {
			resetButton.performClick();
			stockAbbrView.setText("服务错误");
			return;
		}
		ArrayList list = response.getList();
		if (list.size() > 0) {
			StockBrief stockBrief = (StockBrief) list.get(0);
			stockAbbrView.setText(stockBrief.getStockName());
			// A stock whose new price and total amount are both at or below 0 gets "|停牌" appended
			// to its name.
			if (stockBrief.getNewPrice() <= 0
					&& stockBrief.getTotalAmount() <= 0) {
				stockAbbrView.setText(stockAbbrView.getText().toString() + "|"
						+ "停牌");
			}
			nowPriceView.setText(String.valueOf(stockBrief.getNewPrice()));
			// The buy price field is prefilled with the latest price, and that text is parsed back
			// as buyPrice below.
			buyPriceInput.setText(String.valueOf(stockBrief.getNewPrice()));

			HashMap params = new HashMap();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			params.put("userId", String.valueOf(userId));
			params.put("accountType", String.valueOf(accountType));
			params.put("stockCode", stockCodeInput.getText().toString());
			
			DataRequest request = new DataRequest(this, "/vtrade/getAvailableBalance", params);
			// fetch() is called directly here, and its result is used in the same method.
			ModelFetcher task = new ModelFetcher(request, String.class);
			try {
				JsonResponse accountResponse = task.fetch();
				double availableBalance = 0;
				// A non-zero error leaves the balance at 0, and calcMaxLots then returns 0.
				if (accountResponse.getErrorNo() == 0) {
					availableBalance = Double.parseDouble(accountResponse
							.getData().toString());
				}
				// Parses the price just written, for example "10.5" becomes 10.5. A price of 0
				// makes calcMaxLots return 0.
				double buyPrice = Double.parseDouble(buyPriceInput.getText()
						.toString());
				availableBalanceView.setText(String.valueOf(availableBalance));
				int maxLot = calcMaxLots(availableBalance, buyPrice);
				canBuyCountView.setText(String.valueOf(maxLot));
				buyCountInput.setText("");
			} catch (ApiException e) {
				e.printStackTrace();
				availableBalanceView.setText("");
				canBuyCountView.setText("");
				buyCountInput.setText("");
				showToast("服务错误");
			}
		} else {
			resetButton.performClick();
			stockAbbrView.setText("行情错误");
			return;
		}
	}

	// ===================卖出===========================
	final View createSellView() {
		// Rebuilds the shared fields for selling. resetButton, allCountButton, stockCodeInput,
		// nowPriceView and stockAbbrView now point into this view.
		View sellView = getLayoutInflater().inflate(R.layout.vtrade_sell, null);
		sellButton = (Button) sellView.findViewById(R.id.btn_sell);
		resetButton = (Button) sellView.findViewById(R.id.btn_reset);
		allCountButton = (Button) sellView.findViewById(R.id.btn_allcount);

		stockCodeInput = (EditText) sellView.findViewById(R.id.et_stockcode);
		sellPriceInput = (EditText) sellView.findViewById(R.id.et_sellprice);
		sellCountInput = (EditText) sellView.findViewById(R.id.et_sellcount);

		nowPriceView = (TextView) sellView.findViewById(R.id.tv_nowprice);
		canSellCountView = (TextView) sellView.findViewById(R.id.tv_cansellcount);
		stockAbbrView = (TextView) sellView.findViewById(R.id.tv_stockabbr);

		// The sell view uses its own watcher and listener classes rather than the buy view's.
		stockCodeInput.addTextChangedListener(new StockCodeWatcher(this));
		sellPriceInput.addTextChangedListener(new PriceInputTextWatcher(this));

		sellButton.setOnClickListener(new SellClickListener(this));
		resetButton.setOnClickListener(new ClearFieldsClickListener(this));
		allCountButton.setOnClickListener(new CopyTextClickListener(this));
		return sellView;

	}

	final void onSellResult() {
		hideProgress();
		if (sellRequest == null) { return; }
		JsonResponse response = sellRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}
		showAlert("卖出委托成功!");
		sellCountInput.setText("");
		sellPriceInput.setText("");
		stockCodeInput.setText("");
		canSellCountView.setText("");
		nowPriceView.setText("");
		stockAbbrView.setText("");
	}

	public void loadSellQuote() {
		if (stockQuoteRequest == null) { return; }
		JsonResponse response = stockQuoteRequest.getModel();
		if (response == null) {
			resetButton.performClick();
			stockAbbrView.setText("网络错误");
			return;
		}
		if (response.getErrorNo() != 0) {
			resetButton.performClick();
			stockAbbrView.setText("服务错误");
			return;
		}
		ArrayList list = response.getList();
		if (list.size() > 0) {
			StockBrief stockBrief = (StockBrief) list.get(0);
			stockAbbrView.setText(stockBrief.getStockName());
			if (stockBrief.getNewPrice() <= 0
					&& stockBrief.getTotalAmount() <= 0) {
				stockAbbrView.setText(stockAbbrView.getText().toString() + "|"
						+ "停牌");
			}
			nowPriceView.setText(String.valueOf(stockBrief.getNewPrice()));
			sellPriceInput.setText(String.valueOf(stockBrief.getNewPrice()));

			HashMap params = new HashMap();
			params.put("vstockZoneId", ColumnNames.defaultCode);
			params.put("userId", String.valueOf(userId));
			params.put("accountType", String.valueOf(accountType));
			params.put("stockCode", stockCodeInput.getText().toString());

			DataRequest request = new DataRequest(this, "/vtrade/getCansellCount", params);

			ModelFetcher task = new ModelFetcher(request, String.class);
			try {
				JsonResponse accountResponse = task.fetch();
				int cansellCount = 0;
				// A null response or an error number leaves the sellable count at 0.
				if (accountResponse != null && accountResponse.getErrorNo() == 0) {
					// The response data is read as an integer share count, so "500" is shown as
					// 500.
					cansellCount = Integer.parseInt(accountResponse
							.getData().toString());
				}
				canSellCountView.setText(String.valueOf(cansellCount));
				sellCountInput.setText("");
			} catch (ApiException e) {
				e.printStackTrace();
				canSellCountView.setText("");
				sellCountInput.setText("");
				showToast("服务错误");
			}
		} else {
			resetButton.performClick();
			stockAbbrView.setText("行情错误");
			return;
		}
	}
	
	// ================撤单==================
	final View createWithdrawView() {
		View withdrawView = getLayoutInflater().inflate(R.layout.vtrade_withdraw, null);
		withdrawList = (ListView) withdrawView.findViewById(R.id.lv_withdraw);
		// listAdapter and expandHeaderView are shared with the query view, and the view built last
		// owns them.
		listAdapter = new OrderListAdapter(this, this);
		expandHeaderView = (TextView) withdrawView.findViewById(R.id.tv_withdraw_th4);
		// showLoading is used here instead of showProgress. updateWithdrawList still calls
		// hideProgress when the result arrives.
		showLoading();
		HashMap params = new HashMap();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("userId", String.valueOf(userId));
		params.put("accountType", String.valueOf(accountType));
		params.put("queryType", "withdraw");
		// Asks for the first page of ten rows. These two values are Integers, while the other
		// parameters are strings.
		params.put("pageSize", 10);
		params.put("pageNum", 1);

		DataRequest request = new DataRequest(this, "/vtrade/query", params);
		// The task is built directly and put on the shared TaskQueue rather than started through
		// startObjectRequest. updateWithdrawList reads its model.
		withdrawRequest = new JsonTask(0, this, request, 
				OrderRecord.class, 408, (short) 1, 0);
		TaskQueue.getInstance().enqueue(withdrawRequest);
		return withdrawView;
	}

	final void onCancelResult() {
		hideProgress();
		if (cancelRequest == null) { return; }
		JsonResponse response = cancelRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}
		// On success only an alert is shown. The withdraw list is not reloaded here.
		showAlert("撤单成功");
	}

	//================查  询=====================
	final View createQueryView() {
		View queryView = getLayoutInflater().inflate(R.layout.vtrade_query, null);
		queryTabs = new ArrayList();
		queryList = (ListView) queryView.findViewById(R.id.lv_query);
		expandHeaderView = (TextView) queryView.findViewById(R.id.tv_query_th4);
		// The query view takes over the shared adapter and header, replacing the withdraw view's.
		listAdapter = new OrderListAdapter(this, this);
		LinearLayout queryLayout = (LinearLayout) queryView.findViewById(R.id.layout_query_btn);
		LayoutInflater inflater = LayoutInflater.from(this);
		// One button per label, all sharing queryClickListener. After the loop the first button
		// ("当日委托") is clicked, so the first query runs as soon as the view is built.
		for (int i = 0; i < getQueryButtonLabels().length; i++) {
			View tileView = inflater.inflate(R.layout.vtrade_query_btn_item, null);
			TextView tvTitle = (TextView) tileView.findViewById(R.id.tv_query_btn);
			tvTitle.setText(getQueryButtonLabels()[i]);
			tvTitle.setOnClickListener(queryClickListener);
			queryLayout.addView(tileView);
			queryTabs.add(tvTitle);
		}
		((TextView) queryTabs.get(0)).performClick();
		return queryView;
	}

	public String[] getQueryButtonLabels() {
		return new String[] { "当日委托", "当日成交", "历史", "资金", "交割" };
	}

	/**
	 * All six list updaters follow the same steps: hide progress, check the task and the response,
	 * store the rows, attach listAdapter, and reset the expandable header to the first column of
	 * their own array.
	 */
	final void updateDayConsignList() {
		hideProgress();
		if (dayConsignRequest == null) { return; }
		JsonResponse response = dayConsignRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		// A null or empty list becomes a new empty ArrayList, so the adapter never gets null rows.
		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		// Setting the adapter again refreshes the list with the new results.
		queryList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		expandHeaderView.setText( ColumnNames.statusColumns[expandColumnIndex] );
		// A new header listener is set on each load, replacing the one the previous query type
		// attached.
		expandHeaderView.setOnClickListener(new DisplayModeClickListener(this));
	}

	final void updateDayDealList() {
		hideProgress();
		if (dayDealRequest == null) { return; }
		JsonResponse response = dayDealRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		queryList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		// Same flow as updateDayConsignList, but with the deal columns and their own header listener.
		expandHeaderView.setText( ColumnNames.dealColumns[expandColumnIndex] );
		expandHeaderView.setOnClickListener(new SortModeClickListener(this));
	}

	final void updateHistoryDealList() {
		hideProgress();
		if (historyDealRequest == null) { return; }
		JsonResponse response = historyDealRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		queryList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		// Same flow as updateDayConsignList, but with the deal-detail columns.
		expandHeaderView.setText( ColumnNames.dealDetailColumns[expandColumnIndex] );
		expandHeaderView.setOnClickListener(new SortModeWideClickListener(this));
	}

	final void updateFundList() {
		hideProgress();
		if (fundRequest == null) { return; }
		JsonResponse response = fundRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		queryList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		// Same flow as updateDayConsignList, but with the occur columns.
		expandHeaderView.setText( ColumnNames.occurColumns[expandColumnIndex] );
		expandHeaderView.setOnClickListener(new SortModeCompactClickListener(this));
	}

	/**
	 * The delivery list uses the fundColumns labels and ColumnModeToggleListener.
	 */
	final void updateDeliveryList() {
		hideProgress();
		if (deliveryRequest == null) { return; }
		JsonResponse response = deliveryRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		queryList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		// Same flow as updateDayConsignList, but with the fund columns.
		expandHeaderView.setText( ColumnNames.fundColumns[expandColumnIndex] );
		expandHeaderView.setOnClickListener(new ColumnModeToggleListener(this));
	}

	/**
	 * Same steps as the query updaters, but it fills withdrawList and uses the entrustColumns
	 * labels.
	 */
	final void updateWithdrawList() {
		hideProgress();
		if (withdrawRequest == null) { return; }
		JsonResponse response = withdrawRequest.getModel();
		if (response == null) {
			showNetworkError(this);
			return;
		}
		if (response.getErrorNo() != 0) {
			showAlert(response.getErrorInfo());
			return;
		}

		results = response.getList();
		if (results == null || results.size() == 0) {
			results = new ArrayList();
		}
		withdrawList.setAdapter(listAdapter);
		expandColumnIndex = 0;
		expandHeaderView.setText(ColumnNames.entrustColumns[expandColumnIndex]);
		expandHeaderView.setOnClickListener(new PriceModeToggleListener(this));
		// Only the withdraw list gets an item click listener.
		withdrawList.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (currentTab != null && currentTab.equalsIgnoreCase("账户")) {
				showFullscreenPosition(true);
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			showFullscreenPosition(false);
		}
	}

	/**
	 * Swaps the visibility of the main view and the full-screen container, so exactly one of them
	 * shows.
	 */
	public void showFullscreenPosition(boolean show) {
		View mainview = getContentView().findViewById(R.id.mainview);
		View fullview = getContentView().findViewById(R.id.position_fullscreen);
		if (show) {
			fullview.setVisibility(View.VISIBLE);
			mainview.setVisibility(View.GONE);
			TextView username = (TextView) fullview
					.findViewById(R.id.position_fullscreen_username);
			TextView yield = (TextView) fullview.findViewById(R.id.position_fullscreen_yield);

			// Without loaded account info the name and yield keep their previous text.
			if (accountInfo != null) {
				username.setText(accountInfo.getUserName());
				String yieldText = accountInfo.getTotalIncomeRatio();
				yield.setText(yieldText);
				// Unlike updateAccountInfo, any value without a leading "-", including an unsigned
				// one, is colored red here.
				if (yieldText.startsWith("-")) {
					yield.setTextColor(getResources().getColor(
							R.color.green_159c12));
				} else {
					yield.setTextColor(getResources().getColor(R.color.red));
				}
			}
			ListView listView = (ListView) getContentView().findViewById(R.id.position_fullscreen_list);
			// A new adapter is built over the shared positions each time the full-screen view is
			// shown. It is null if the position list never loaded.
			fullscreenAdapter = new FullscreenPositionAdapter(
					positions, getContentView().getContext());
			listView.setAdapter(fullscreenAdapter);
		} else {
			// Hiding only switches visibility. The full-screen adapter stays set.
			fullview.setVisibility(View.GONE);
			mainview.setVisibility(View.VISIBLE);
		}
	}
}
