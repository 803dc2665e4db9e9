/*
 * Holds one month's rank entry for an account and parses it from a JSON object string. Unlike the
 * parsers that declare JSONException, parse needs all nine keys to be present and catches any
 * failure itself instead of throwing.
 */
package com.raldalin.xcaimi.vtrade.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONObject;

public class MonthlyRank implements JsonParser {
	private String month; 
	private String rate;
	private String rank;
	private String mostStockName;
	private long userId;
	private int accountType;
	private long vstockZoneId;
	private long accountId;
	private String userName;
	public String getUserName() {
		return userName;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public void setUserId(long userId) {
		this.userId = userId;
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
	public void setMonth(String month) {
		this.month = month;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public long getVstockZoneId() {
		return vstockZoneId;
	}
	/**
	 * All values are read into locals before the object is created. A missing key or an unreadable
	 * value therefore stops parsing before construction. The catch takes any Exception, prints the
	 * stack trace and falls through, so the caller gets either a fully filled object or null,
	 * never a partial one.
	 */
	@Override
	public Object parse(String data) {
		MonthlyRank monthlyRank = null;
		if(!StringUtil.isEmpty(data)) {
			try{
				JSONObject json = new JSONObject(data);
				String month = json.getString("month");
				String rate = json.getString("rate");
				String rank = json.getString("rank");
				String mostStockName = json.getString("mostStockName");
				long userId = json.getLong("userId");
				int accountType = json.getInt("accountType");
				long vstockZoneId = json.getLong("vstockZoneId");
				long accountId = json.getLong("accountId");
				String userName = json.getString("userName");
				monthlyRank = new MonthlyRank();
				monthlyRank.setMonth(month);
				monthlyRank.setRate(rate);
				monthlyRank.setRank(rank);
				monthlyRank.setMostStockName(mostStockName);
				monthlyRank.setUserId(userId);
				monthlyRank.setAccountType(accountType);
				monthlyRank.setAccountId(accountId);
				monthlyRank.setVstockZoneId(vstockZoneId);
				monthlyRank.setUserName(userName);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Null both for empty input and for any parse failure, so the result alone does not tell
		// the two cases apart.
		return monthlyRank;
	}
	public long getAccountId() {
		return accountId;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getMonth() {
		return month;
	}
	public void setMostStockName(String mostStockName) {
		this.mostStockName = mostStockName;
	}
	public String getRate() {
		return rate;
	}
	public String getRank() {
		return rank;
	}
	public String getMostStockName() {
		return mostStockName;
	}
	

}
