/*
 * Holds one account's identity and summary figures and fills them from a JSON object string. The
 * parse method, reached through the JsonParser interface, builds a fresh AccountInfo from the text
 * and never writes to the instance it is called on. Callers therefore use any instance only as an
 * entry point and read the returned object through its getters. Ids and the account type are kept
 * as long or int, while every balance, ratio and rank is kept as the string the JSON supplies.
 */
package com.raldalin.xcaimi.vtrade.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements JsonParser {
	/**
	 * The three ids and accountType are read with getLong or getInt and default to 0 when the key
	 * is absent or JSON null, so a 0 here cannot be told apart from a missing value.
	 */
	private long accountId;
	private long vstockZoneId;
	private int accountType;
	private long userId;
	private String userName;
	
	/**
	 * From here on every field is a String copied unchanged from the JSON. Once parse has filled
	 * it, an absent or JSON-null key leaves an empty string rather than null. An instance made
	 * with new keeps null until a setter is called.
	 */
	private String userLink;
	private String userHeader;
	private String totalBalance;
	private String availableBalance;
	private String balance;
	private String marketValue;
	private String positionRatio;
	/**
	 * Filled from the uppercase JSON keys CYS and CYSAmount, unlike the camel-case keys that match
	 * the other field names.
	 */
	private String cys;
	private String cysAmount;
	private String initAsset;
	private String mostStockCode;
	private String mostStockMarketValue;
	private String mostStockAbbr;
	private String totalIncomeRatio;
	private String totalIncomeRank;
	private String dayIncomeRatio;
	private String dayIncomeRank;
	private String thisweekIncomeRatio;
	private String thisweekIncomeRank;
	private String monthIncomeRatio;
	private String monthIncomeRank;
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public long getUserId() {
		return userId;
	}
	public void setVstockZoneId(long vstockZoneId) {
		this.vstockZoneId = vstockZoneId;
	}
	public void setUserLink(String userLink) {
		this.userLink = userLink;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setUserHeader(String userHeader) {
		this.userHeader = userHeader;
	}
	
	/**
	 * Returns null when StringUtil.isEmpty reports the input empty; otherwise a JSONException from
	 * malformed text propagates through the throws clause. Each key is checked with isNull first,
	 * which is true both for a missing key and for an explicit JSON null, so a get call can throw
	 * only on a value that is present but of a kind it cannot read.
	 */
	@Override
	public Object parse(String data) throws JSONException {
		AccountInfo accountInfo = null;
		if(!StringUtil.isEmpty(data)) {
			JSONObject json = new JSONObject(data);
			// The result is a new object, not this, so one parser instance can be reused for many
			// inputs without carrying state between them.
			accountInfo = new AccountInfo();
			// Example: {"accountId":12,"balance":"3.5"} yields accountId 12, balance "3.5",
			// accountType, userId and vstockZoneId 0, and every other string field empty.
			accountInfo.setAccountId(json.isNull("accountId") ? 0 : json.getLong("accountId"));
			accountInfo.setAccountType(json.isNull("accountType") ? 0 : json.getInt("accountType"));
			accountInfo.setAvailableBalance(json.isNull("availableBalance") ? "" : json.getString("availableBalance"));
			accountInfo.setBalance(json.isNull("balance") ? "" : json.getString("balance"));
			accountInfo.setCys(json.isNull("CYS") ? "" : json.getString("CYS"));
			accountInfo.setCysAmount(json.isNull("CYSAmount") ? "" : json.getString("CYSAmount"));
			accountInfo.setDayIncomeRank(json.isNull("dayIncomeRank") ? "" : json.getString("dayIncomeRank"));
			accountInfo.setDayIncomeRatio(json.isNull("dayIncomeRatio") ? "" : json.getString("dayIncomeRatio"));
			accountInfo.setInitAsset(json.isNull("initAsset") ? "" : json.getString("initAsset"));
			accountInfo.setMarketValue(json.isNull("marketValue") ? "" : json.getString("marketValue"));
			accountInfo.setMonthIncomeRank(json.isNull("monthIncomeRank") ? "" : json.getString("monthIncomeRank"));
			accountInfo.setMonthIncomeRatio(json.isNull("monthIncomeRatio") ? "" : json.getString("monthIncomeRatio"));
			accountInfo.setMostStockAbbr(json.isNull("mostStockAbbr") ? "" : json.getString("mostStockAbbr"));
			accountInfo.setMostStockCode(json.isNull("mostStockCode") ? "" : json.getString("mostStockCode"));
			accountInfo.setMostStockMarketValue(json.isNull("mostStockMarketValue") ? "" : json.getString("mostStockMarketValue"));
			accountInfo.setPositionRatio(json.isNull("positionRatio") ? "" : json.getString("positionRatio"));
			accountInfo.setThisweekIncomeRank(json.isNull("thisweekIncomeRank") ? "" : json.getString("thisweekIncomeRank"));
			accountInfo.setThisweekIncomeRatio(json.isNull("thisweekIncomeRatio") ? "" : json.getString("thisweekIncomeRatio"));
			accountInfo.setTotalBalance(json.isNull("totalBalance") ? "" : json.getString("totalBalance"));
			accountInfo.setTotalIncomeRatio(json.isNull("totalIncomeRatio") ? "" : json.getString("totalIncomeRatio"));
			accountInfo.setTotalIncomeRank(json.isNull("totalIncomeRank") ? "" : json.getString("totalIncomeRank"));
			accountInfo.setUserHeader(json.isNull("userHeader") ? "" : json.getString("userHeader"));
			accountInfo.setUserId(json.isNull("userId") ? 0 : json.getLong("userId"));
			accountInfo.setUserLink(json.isNull("userLink") ? "" : json.getString("userLink"));
			accountInfo.setUserName(json.isNull("userName") ? "" : json.getString("userName"));
			accountInfo.setVstockZoneId(json.isNull("vstockZoneId") ? 0 : json.getLong("vstockZoneId"));
		}
		// Still null when the input was empty, so callers must check the result before casting and
		// using it.
		return accountInfo;
	}
	public String getUserHeader() {
		return userHeader;
	}
	public String getTotalBalance() {
		return totalBalance;
	}
	public void setTotalBalance(String totalBalance) {
		this.totalBalance = totalBalance;
	}
	public String getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getMarketValue() {
		return marketValue;
	}
	public void setMarketValue(String marketValue) {
		this.marketValue = marketValue;
	}
	public String getPositionRatio() {
		return positionRatio;
	}
	public String getCysAmount() {
		return cysAmount;
	}
	public void setPositionRatio(String positionRatio) {
		this.positionRatio = positionRatio;
	}
	public String getMostStockAbbr() {
		return mostStockAbbr;
	}
	public void setCys(String cys) {
		this.cys = cys;
	}
	public String getTotalIncomeRatio() {
		return totalIncomeRatio;
	}
	public void setCysAmount(String cysAmount) {
		this.cysAmount = cysAmount;
	}
	public String getTotalIncomeRank() {
		return totalIncomeRank;
	}
	public void setInitAsset(String initAsset) {
		this.initAsset = initAsset;
	}
	public void setMostStockCode(String mostStockCode) {
		this.mostStockCode = mostStockCode;
	}
	public void setMostStockMarketValue(String mostStockMarketValue) {
		this.mostStockMarketValue = mostStockMarketValue;
	}
	public void setMostStockAbbr(String mostStockAbbr) {
		this.mostStockAbbr = mostStockAbbr;
	}
	public void setTotalIncomeRatio(String totalIncomeRatio) {
		this.totalIncomeRatio = totalIncomeRatio;

	}
	public void setTotalIncomeRank(String totalIncomeRank) {
		this.totalIncomeRank = totalIncomeRank;
	}
	public void setDayIncomeRatio(String dayIncomeRatio) {
		this.dayIncomeRatio = dayIncomeRatio;
	}
	public void setDayIncomeRank(String dayIncomeRank) {
		this.dayIncomeRank = dayIncomeRank;
	}
	public void setThisweekIncomeRatio(String thisweekIncomeRatio) {
		this.thisweekIncomeRatio = thisweekIncomeRatio;
	}
	public void setThisweekIncomeRank(String thisweekIncomeRank) {
		this.thisweekIncomeRank = thisweekIncomeRank;
	}
	public void setMonthIncomeRatio(String monthIncomeRatio) {
		this.monthIncomeRatio = monthIncomeRatio;
	}
	public void setMonthIncomeRank(String monthIncomeRank) {
		this.monthIncomeRank = monthIncomeRank;
	}
	
}
