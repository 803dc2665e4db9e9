/*
 * Keeps the user's stock watch list in three parallel in-memory lists and in a local database
 * reached through StockDao. stockCodeList holds keys joined by Constants.fieldSeparator (code,
 * type, market and, in the form initItemList reads, a name). entityList holds the matching
 * StockBrief objects, and itemList holds the display maps built by mapRealTimeProperties. addItem,
 * the StockBrief form of addMyStock and delMyStock change all three lists at the same index.
 * initMyStockCodeList loads keys from the database, updateRealTimeData replaces entities with
 * fetched quotes, and formatData rebuilds the display maps.
 */
package com.raldalin.xcaimi.stock.mystock;

import android.content.Context;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;
import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.database.StockDao;
import com.raldalin.xcaimi.model.RecordBean;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.net.BackgroundTask;
import com.raldalin.xcaimi.net.ModelFetcher;
import com.raldalin.xcaimi.stock.data.StockInfo;
import com.raldalin.xcaimi.stock.data.quote.StockBrief;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.NumberFormatUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyStockManager {
	/**
	 * Amounts of at least this size are shown in 亿; smaller non-zero amounts are divided by
	 * TRADE_MULTIPLE_WAN and shown in 万.
	 */
	private static final double TRADE_MULTIPLE_YI = 100000000;// 1yi=100million
	private static final double TRADE_MULTIPLE_WAN = 10000;
	private StockDao dbHelper;
	private long currentUserId = 0;
	/**
	 * A copy-on-write list, so loops over it in parseCodeAndMarket or initItemList do not fail if
	 * the list changes meanwhile. Each entry is a full key, not a bare code.
	 */
	private List stockCodeList = new CopyOnWriteArrayList();
	private List itemList = new ArrayList();
	private ArrayList entityList = new ArrayList();
	/**
	 * Static and shared. setCurrPosition clamps negatives to 0, but changeCurrPosition does not.
	 */
	private static int currPosition = 0;
	BackgroundTask addMyStockViewData;
	BackgroundTask delMyStockViewData;
	private static MyStockManager instance;
	/**
	 * Replaced on every getInstance call, so requests and the casts to SuperActivity and
	 * HandlerProvider use the most recent caller's context.
	 */
	private static Context context;

	private MyStockManager(Context inContext) {
		if (dbHelper == null) {
			dbHelper = new StockDao(inContext);
		}
	}

	/**
	 * The first call builds the instance and its StockDao; later calls only replace the static
	 * context.
	 */
	public static MyStockManager getInstance(Context inContext) {
		context = inContext;
		if (instance == null) {
			instance = new MyStockManager(inContext);
		}
		return instance;
	}

	/**
	 * Prefixes the market to a bare code so codes with and without an sh/sz prefix compare equal.
	 * A code already starting with sh, SH, sz or SZ is returned as it is. Example: ("600000",
	 * "sh") gives "sh600000", and a null market leaves the code unchanged.
	 */
	private String getLocalStockCode(String inStockCode, String marketType) {
		String stockCode = inStockCode;
		if (stockCode.startsWith("sh") || stockCode.startsWith("SH") || stockCode.startsWith("sz")
				|| stockCode.startsWith("SZ")) {

		} else {
			marketType = marketType == null || marketType.equals("") ? "" : marketType;
			stockCode = marketType + inStockCode;
		}
		return stockCode;
	}

	/**
	 * Builds comma-joined code and market strings from fields 0 and 2 of each key, which must have
	 * at least three fields. Null keys and keys with an empty code or market are skipped for both
	 * strings, so the two stay aligned. Example: keys for 600000/sh and 000001/sz give
	 * "600000,000001" and "sh,sz".
	 */
	private HashMap parseCodeAndMarket() {
		StringBuffer codes = new StringBuffer();
		StringBuffer markets = new StringBuffer();
		for (String stockCode : (List<String>) stockCodeList) {
			if (stockCode == null)
				continue;
			String[] stockMarket = stockCode.split(Constants.fieldSeparator);
			String code = stockMarket[0];
			String market = stockMarket[2];
			if (StringUtil.isEmpty(code) || StringUtil.isEmpty(market))
				continue;
			if (codes.length() == 0) {
				codes.append(code);
				markets.append(market);
			} else {
				codes.append(",").append(code);
				markets.append(",").append(market);
			}
		}
		String codeStr = codes.toString();
		String marketStr = markets.toString();
		HashMap map = new HashMap();
		map.put("codes", codeStr);
		map.put("markets", marketStr);
		return map;
	}

	/**
	 * Copies the chosen column into dynProperty: 0 picks markup, 1 picks markupMoney, and any
	 * other index stores null.
	 */
	private Object switchDynValue(int dynPropertyIndex, HashMap item) {
		Object dynPropertyValue = null;
		switch (dynPropertyIndex) {
		case 0:
			dynPropertyValue = item.get("markup");
			break;
		case 1:
			dynPropertyValue = item.get("markupMoney");
			break;
		default:
			break;
		}
		item.put("dynProperty", dynPropertyValue);
		return dynPropertyValue;
	}

	/**
	 * Adds to memory only, not to the database. A key that is already present is ignored, which
	 * keeps the three lists the same length. The new StockBrief carries only code and market.
	 */
	public void addItem(String stockCode, short stockType, String marketTypeStr, int type, double profit) {		
		String key = stockCode + Constants.fieldSeparator + stockType + Constants.fieldSeparator + marketTypeStr;
		if (!stockCodeList.contains(key)) {
			stockCodeList.add(key);
			StockBrief stockBrief = new StockBrief();
			stockBrief.setStockCode(stockCode);
			stockBrief.setMarket(marketTypeStr);
			entityList.add(stockBrief);
			HashMap item = mapRealTimeProperties(stockBrief, MyStockActivity.dynPropertyIndex);
			itemList.add(item);
		}
	}

	/**
	 * Saves to the database first, and only on success puts the stock at the top of all three
	 * lists. Returns false if the stock is already stored or the insert fails.
	 */
	public boolean addMyStock(StockBrief stockBrief, String accessToken) {		
		String stockCode = stockBrief.getStockCode();
		String stockName = stockBrief.getStockName();
		short stockType = stockBrief.getStockType();
		String marketType = stockBrief.getMarket();
		// A code longer than six characters is treated as having a two-character market prefix,
		// which is stripped: "sh600000" becomes "600000".
		if (stockCode.length() > 6)
			stockCode = stockCode.substring(2);

		boolean addResult = false;
		if (stockCode != null && !isInMyStock(stockCode, stockType)) {
			if (dbHelper.appendMyStock(stockCode, stockType, stockName, marketType, stockBrief.getNewPrice(),
					DateUtil.toSeconds(new Date()))) {
				addResult = true;
				// The variable named profit holds only the separator, so the key matches the
				// code-type-market form that addItem and delMyStock use.
				String profit = Constants.fieldSeparator;
				String key = stockCode + Constants.fieldSeparator + stockType + profit + marketType;
				stockCodeList.add(0, key);
				entityList.add(0, stockBrief);
				HashMap item = mapRealTimeProperties(stockBrief, MyStockActivity.dynPropertyIndex);
				itemList.add(0, item);
			}
		}
		return addResult;
	}

	/**
	 * Writes straight to the database and leaves the in-memory lists unchanged.
	 */
	public boolean addMyStock(String stockCode, short stockType, String stockName, short group, String marketType,
			double profit, int autoPort) {
		return dbHelper.addMyStock(stockCode, stockType, stockName, group, marketType, profit, autoPort);
	}
	
	/**
	 * Keeps the returned task so AddStockCallback can read its result and unRegisterAddMyStock can
	 * cancel it. The context must be both a SuperActivity and a HandlerProvider.
	 */
	public void addMyStock2Raldalin(HashMap params) {
		AddStockCallback callback = new AddStockCallback(this);
		this.addMyStockViewData = ((SuperActivity) context).startCallbackRequest(
				-1001, ((HandlerProvider) context), new DataRequest(context, "/weibo/addMyStock", params),
				null, callback, (short) 1, 0);
	}

	public void changeCurrPosition(short delta) {
		currPosition += delta;
	}

	public List chgDynProperty(int dynPropertyIndex) {
		return chgDynProperty(this.itemList, dynPropertyIndex);
	}

	/**
	 * Changes each map in place and returns the same list it was given.
	 */
	public List chgDynProperty(List listData, int dynPropertyIndex) {
		for (int i = 0; i < listData.size(); ++i) {
			HashMap item = (HashMap) listData.get(i);
			switchDynValue(dynPropertyIndex, item);
		}
		return listData;
	}

	/**
	 * Deletes from the database first. Only when a row was removed does it notify the server, if a
	 * user id and a token exist, and drop the key's index from all three lists. A key missing from
	 * memory still gives true.
	 */
	public boolean delMyStock(String stockCode, short stockType, String marketTypeStr, String accessToken) {	
		boolean result = false;
		int delCount = dbHelper.removeMyStock(stockCode, stockType);
		if (delCount > 0) {
			result = true;
			if (!StringUtil.isEmpty(getDefUserId()) && !StringUtil.isEmpty(accessToken)) {
				HashMap params = new HashMap();
				params.put("stockCode", stockCode);
				params.put("stockType", stockType);
				params.put("marketType", marketTypeStr);
				params.put("accessToken", accessToken);
				delMyStockFromRaldalin(params);
			}
			String profit = Constants.fieldSeparator;
			String key = stockCode + profit + stockType + profit + marketTypeStr;
			int index = stockCodeList.indexOf(key);
			if (index != -1) {
				stockCodeList.remove(index);
				entityList.remove(index);
				itemList.remove(index);
			}
		}
		return result;
	}
	
	public void delMyStockFromRaldalin(HashMap params) {
		DelStockCallback callback = new DelStockCallback(this);
		this.delMyStockViewData = ((SuperActivity) context).startCallbackRequest(-1002,
				((HandlerProvider) context),
				new DataRequest(context, "/weibo/delMyStock", params), null, callback, (short) 1, 0);
	}

	/**
	 * Builds the maps into a fresh list, then copies them into the kept itemList, so callers
	 * holding that list see the new rows.
	 */
	public List formatData(int dynPropertyIndex) {
		List itemList = new ArrayList();
		if (entityList != null) {
			for (StockBrief stockBrief : (ArrayList<StockBrief>) entityList) {
				HashMap item = mapRealTimeProperties(stockBrief, dynPropertyIndex);
				itemList.add(item);
			}
			this.itemList.clear();
			this.itemList.addAll(itemList);
		}
		return this.itemList;
	}

	public int getCurrPosition() {
		return currPosition;
	}

	public long getCurrentUserId() {
		return currentUserId;
	}

	public String getDefUserId() {
		return dbHelper.getCurrentUserId();
	}

	public ArrayList getEntityList() {
		return entityList;
	}

	public List getItemList() {
		return itemList;
	}

	public RecordBean getMyStock(String stockCode, short stockType) {
		return dbHelper.findMyStock(stockCode, stockType);
	}

	/**
	 * Asks for quotes for every key in one call. Returns null when fetch throws ApiException or
	 * returns null, so callers must check for null.
	 */
	public ArrayList getRealTimeData4Init() {
		HashMap map = parseCodeAndMarket();
		String codes = map.get("codes") == null ? "" : (String) map.get("codes");
		String markets = map.get("markets") == null ? "" : (String) map.get("markets");
		HashMap params = new HashMap();
		params.put("codes", codes);
		params.put("markets", markets);
		DataRequest request = new DataRequest(context, "/quote/listSimpleRealTimeData", params);
		ModelFetcher fetcher = new ModelFetcher(request, StockBrief.class);
		JsonResponse jsonResp;
		try {
			jsonResp = fetcher.fetch();
			if (jsonResp != null) {
				return jsonResp.getList();
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}

	public List getStockCodeList() {
		return stockCodeList;
	}

	/**
	 * Returns an empty map for an index past the end, and also when the key has fewer than three
	 * fields. The name is filled only if the entity at the same index has the same code once both
	 * get the market prefix; otherwise stockName is an empty string.
	 */
	public HashMap getStockInfo(int index) {
		String stockName = null;
		String stockCode = null;
		String marketType = null;
		String stockType = null;
		HashMap map = new HashMap();
		if (stockCodeList == null || index >= stockCodeList.size()) {
			return map;
		}
		String key = (String) stockCodeList.get(index);
		String[] stockInfo = key.split(Constants.fieldSeparator);
		if (stockInfo.length >= 3) {
			stockCode = stockInfo[0];
			stockType = stockInfo[1];
			marketType = stockInfo[2];
			stockName = "";
			if (entityList != null && entityList.size() > index) {
				StockBrief stockBrief = (StockBrief) entityList.get(index);
				String localStockCode1 = getLocalStockCode(stockBrief.getStockCode(), stockBrief.getMarket());
				String localStockCode2 = getLocalStockCode(stockCode, marketType);
				if (localStockCode1.equalsIgnoreCase(localStockCode2)) {
					stockName = stockBrief.getStockName();
				}
			}
			map.put("stockCode", stockCode);
			map.put("marketType", marketType);
			map.put("stockType", stockType);
			map.put("stockName", stockName);
		}
		return map;
	}

	/**
	 * Adds entities only for keys with exactly four fields, taking code, market and name from
	 * fields 0, 2 and 3. They are appended to any existing entities, and itemList is not rebuilt.
	 */
	public void initItemList() {
		if (stockCodeList != null && !stockCodeList.isEmpty()) {
			for (String item : (List<String>) stockCodeList) {
				String[] param = item.split(Constants.fieldSeparator);
				if (param == null || param.length != 4)
					continue;
				String code = param[0];
				String market = param[2];
				String name = param[3];
				StockBrief stockBrief = new StockBrief();
				stockBrief.setMarket(market);
				stockBrief.setStockCode(code);
				stockBrief.setStockName(name);
				entityList.add(stockBrief);
			}
		}
	}

	/**
	 * Replaces the keys with the database's list for the current user and rebuilds entityList with
	 * code and market only. itemList is left as it was, so formatData is needed to get matching
	 * display rows.
	 */
	public List initMyStockCodeList(Integer filter) {
		String userId = getDefUserId();
		List newCodeList = dbHelper.listMyStockSummaries(userId);
		this.stockCodeList.clear();
		this.stockCodeList.addAll(newCodeList);
		this.entityList.clear();
		for (Object object : stockCodeList) {
			String item = (String) object;
			String[] stockInfo = item.split(Constants.fieldSeparator);
			String stockCode = stockInfo[0];
			String marketType = stockInfo[2];
			StockBrief stockBrief = new StockBrief();
			stockBrief.setStockCode(stockCode);
			stockBrief.setMarket(marketType);
			entityList.add(stockBrief);
		}
		// An empty user id becomes 0.
		long numericUserId = StringUtil.isEmpty(userId) ? 0 : Long.valueOf(userId);
		setCurrentUserId(numericUserId);
		return this.stockCodeList;
	}

	public boolean isInMyStock(String stockCode, short stockMarketType) {
		RecordBean myStock = getMyStock(stockCode, stockMarketType);
		return myStock != null ? true : false;
	}

	/**
	 * Turns one quote into a display map, with zero values shown as "--". The traded amount is
	 * shown in 亿 from 100,000,000 up and in 万 below, using pattern 0.#. Example: 250,000,000
	 * becomes 2.5 before formatting and 56,000 becomes 5.6. When there is no price, markup and
	 * markupMoney are blanked as well.
	 */
	public HashMap mapRealTimeProperties(StockBrief stockBrief, int dynPropertyIndex) {
		HashMap map = new HashMap();
		double totalAmount = stockBrief.getTotalAmount();
		String tradeMoney = "--";
		if (totalAmount == 0) {
			tradeMoney = "--";
		} else if (totalAmount >= TRADE_MULTIPLE_YI) {
			String amountFormat = String.valueOf(NumberFormatUtil.formatWithPattern(
					totalAmount / TRADE_MULTIPLE_YI, "0.#"));
			tradeMoney = amountFormat + "亿";// yi
		} else {
			String amountFormat = String.valueOf(NumberFormatUtil.formatWithPattern(
					totalAmount / TRADE_MULTIPLE_WAN, "0.#"));
			tradeMoney = amountFormat + "万";// wan
		}

		String marketType = stockBrief.getMarket();
		String stockCode = stockBrief.getStockCode();
		String stockName = stockBrief.getStockName();
		if (stockCode.length() > 6)
			stockCode = stockCode.substring(2);
		String currPrice = "--";
		if ((double) stockBrief.getNewPrice() == 0.0) {
			currPrice = "--";
		} else {
			float newPrice = stockBrief.getNewPrice();
			currPrice = String.valueOf(NumberFormatUtil.formatTwoDecimalsCached(newPrice));
		}

		String preClose = "--";
		if ((double) stockBrief.getPrevClose() == 0.0) {
			preClose = "--";
		} else {
			preClose = String.valueOf(stockBrief.getPrevClose());
		}

		String markupMoney = "--";
		if ((double) stockBrief.getMarkup() == 0.0) {
			markupMoney = "--";
		} else {
			markupMoney = String.valueOf(stockBrief.getMarkup());
		}

		String markup = "--";
		markup = StringUtil.isEmpty(stockBrief.getMarkupRate()) ? "--" : stockBrief.getMarkupRate();

		short stockType = stockBrief.getStockType();
		if (currPrice.equalsIgnoreCase("--")) {
			markup = "--";
			markupMoney = "--";
		}
		map.put("stockCode", stockCode);
		map.put("stockName", stockName);
		map.put("marketType", marketType);
		map.put("stockType", stockType);
		map.put("currPrice", currPrice);
		map.put("preClose", preClose);
		map.put("markup", markup);
		map.put("markupMoney", markupMoney);
		map.put("tradeMoney", tradeMoney);
		// This default is overwritten at once by switchDynValue, which stores null for an index
		// other than 0 or 1.
		map.put("dynProperty", markupMoney);
		switchDynValue(dynPropertyIndex, map);
		return map;
	}

	/**
	 * Moves only the list passed in, so moving one of the three parallel lists alone breaks their
	 * index pairing. The last index stays where it is.
	 */
	public void moveDown(List list, int i) {
		if (i < list.size() - 1) {
			list.add(i + 1, list.remove(i));
		}
	}

	/**
	 * Index 0 stays where it is; any other index swaps with the element before it.
	 */
	public void moveUp(List list, int i) {
		if (i > 0) {
			list.add(i - 1, list.remove(i));
		}
	}

	/**
	 * Returns true when the stored profile time is before the latest 9:45 cut-off, which is
	 * today's 9:45 from 9:45 on and yesterday's 9:45 before that. Example: at 08:30 the cut-off is
	 * 9:45 the day before. On the first of the month, day - 1 relies on Calendar's lenient
	 * roll-back into the previous month.
	 */
	public boolean needUpdateStockProfile(Date today) {
		boolean result = false;
		Calendar gc = Calendar.getInstance();
		gc.setTime(today);
		int day_now = gc.get(Calendar.DAY_OF_MONTH);
		int hour_now = gc.get(Calendar.HOUR_OF_DAY);
		int minute_now = gc.get(Calendar.MINUTE);
		if (!((hour_now == 9 && minute_now >= 45) || hour_now > 9)) {
			gc.set(Calendar.DAY_OF_MONTH, day_now - 1);
		}
		gc.set(Calendar.HOUR_OF_DAY, 9);
		gc.set(Calendar.MINUTE, 45);
		gc.set(Calendar.SECOND, 0);
		long todayNineFortyFiveSec = DateUtil.toSeconds(gc.getTime());
		long lastUpdTime = dbHelper.getStockProfileTime();
		if (todayNineFortyFiveSec > lastUpdTime) {
			result = true;
		}
		return result;
	}

	public ArrayList searchStock(int pageNo, int pageSize, String input) {
		return dbHelper.searchStockProfiles(pageNo, pageSize, input);
	}

	public void setCurrPosition(int currPosition) {
		MyStockManager.currPosition = currPosition < 0 ? 0 : currPosition;
	}

	public void setCurrentUserId(long currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setEntityList(ArrayList entityList) {
		this.entityList = entityList;
	}

	public void unRegisterAddMyStock() {
		((SuperActivity) context).cancelRequest(this.addMyStockViewData);
	}
	
	public void unRegisterDelMyStock() {
		((SuperActivity) context).cancelRequest(this.delMyStockViewData);
	}
	
	/**
	 * Replaces entityList only when there are keys and the fetch returns a non-empty list. On
	 * failure or an empty result the old entities stay, and itemList is not rebuilt here.
	 */
	public ArrayList updateRealTimeData() {
		if (stockCodeList.size() > 0) {
			try {
				ArrayList lst = getRealTimeData4Init();
				if (lst != null && lst.size() > 0) {
					this.entityList = lst;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entityList;
	}

	/**
	 * Inserts only profiles not already stored, and only after the cut-off has passed. The new
	 * update time is recorded separately through updateStockProfileTime.
	 */
	public void updateStockProfileTable(ArrayList stocks) {
		if (needUpdateStockProfile(new Date())) {
			if (stocks != null && stocks.size() > 0) {
				for (int i = 0; i < stocks.size(); i++) {
					StockInfo info = (StockInfo) stocks.get(i);
					String code = info.getCode();
					String market = info.getMarket();
					if (dbHelper.findStockProfile(code, market) == null) {
						dbHelper.insertStockProfile(info);
					}
				}
			}
		}
	}

	public void updateStockProfileTime(int updateTime) {
		dbHelper.saveUpdateTime(updateTime);
	}
}
