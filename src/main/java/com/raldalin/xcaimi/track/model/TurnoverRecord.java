package com.raldalin.xcaimi.track.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成交记录.
 * 
 */
public class TurnoverRecord implements JsonParser {
	/**
	 * Fields are boxed and stay null on an instance until a setter or parse fills them.
	 */
	private Long userId;

	private String userName;

	private String stockCode;

	private String stockName;

	private Double turnoverPrice;

	private Integer turnoverTime;

	private Integer accountType;

	private Integer serviceType;
	
	private Double changePercent;

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param changePercent
	 *            the changePercent to set
	 */
	public void setChangePercent(Double changePercent) {
		this.changePercent = changePercent;
	}

	/**
	 * @param turnoverTime
	 *            the turnoverTime to set
	 */
	public void setTurnoverTime(Integer turnoverTime) {
		this.turnoverTime = turnoverTime;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param turnoverPrice
	 *            the turnoverPrice to set
	 */
	public void setTurnoverPrice(Double turnoverPrice) {
		this.turnoverPrice = turnoverPrice;
	}

	/**
	 * @param serviceType
	 *            the serviceType to set
	 */
	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * @param stockCode
	 *            the stockCode to set
	 */
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * @return the stockName
	 */
	public String getStockName() {
		return stockName;
	}

	/**
	 * @param accountType
	 *            the accountType to set
	 */
	public void setAccountType(Integer accountType) {
		this.accountType = accountType;
	}

	/**
	 * @param stockName
	 *            the stockName to set
	 */
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/**
	 * @return the turnoverTime
	 */
	public Integer getTurnoverTime() {
		return turnoverTime;
	}

	/**
	 * Returns null for null or empty input. Otherwise it returns a new record rather than this
	 * one, so the receiving instance serves only as a parser. A key that is missing or JSON null
	 * takes the default shown. A key that is present with the wrong type makes the getter throw
	 * JSONException.
	 */
	@Override
	public Object parse(String json) throws JSONException {
		TurnoverRecord record = null;
		if (!StringUtil.isEmpty(json)) {
			JSONObject dataObj = new JSONObject(json);
			record = new TurnoverRecord();

			record.setUserId(dataObj.isNull("userId") ? 0 : dataObj.getLong("userId"));
			record.setUserName(dataObj.isNull("userName") ? "" : dataObj.getString("userName"));
			record.setStockCode(dataObj.isNull("stockCode") ? "" : dataObj.getString("stockCode"));
			record.setStockName(dataObj.isNull("stockName") ? "" : dataObj.getString("stockName"));
			// A missing time falls back to DateUtil.nowSeconds() at parse time rather than to
			// zero, so parsing the same JSON twice can give different times.
			record.setTurnoverTime(dataObj.isNull("turnoverTime") ? DateUtil.nowSeconds() : dataObj.getInt("turnoverTime"));
			record.setServiceType(dataObj.isNull("serviceType") ? 0 : dataObj.getInt("serviceType"));
			// The change percent is read from the key "zf", not from "changePercent".
			record.setChangePercent(dataObj.isNull("zf") ? 0d : dataObj.getDouble("zf"));
			// The account type defaults to 1, not 0, when it is absent.
			record.setAccountType(dataObj.isNull("accountType") ? 1 : dataObj.getInt("accountType"));
			record.setTurnoverPrice(dataObj.isNull("turnoverPrice") ? 0d : dataObj.getDouble("turnoverPrice"));
		}

		return record;
	}

	/**
	 * @return the serviceType
	 */
	public Integer getServiceType() {
		return serviceType;
	}

	/**
	 * @return the changePercent
	 */
	public Double getChangePercent() {
		return changePercent;
	}

	/**
	 * @return the accountType
	 */
	public Integer getAccountType() {
		return accountType;
	}

	/**
	 * @return the turnoverPrice
	 */
	public Double getTurnoverPrice() {
		return turnoverPrice;
	}

}
