/*
 * Holds one turnover record and, through parse, builds a new record from a JSON object string.
 * parse ignores the instance it is called on, so any instance can serve as the parser.
 */
package com.raldalin.xcaimi.trade;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnoverItem implements JsonParser {
	private String time;
	private int serviceType;
	private String userName;
	private String description;
	private double price;
	private String stockName;
	private String date;

	public String getDate() {
		return date;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getServiceType() {
		return serviceType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getPrice() {
		return price;
	}

	@Override
	public Object parse(String response) throws JSONException {
		// An input that StringUtil.isEmpty reports as empty yields null rather than an item.
		if (StringUtil.isEmpty(response))
			return null;
		// Malformed JSON throws JSONException from here to the caller.
		JSONObject jsonObject = new JSONObject(response);
		// isNull is true for a missing key or an explicit JSON null, so each absent field falls
		// back to an empty string or zero instead of throwing.
		String time = jsonObject.isNull("time") ? "" : jsonObject
				.getString("time");
		// getInt and getDouble also accept numeric strings, and getInt truncates, so a serviceType
		// of 3.7 becomes 3; a non-numeric value such as "abc" throws JSONException.
		int serviceType = jsonObject.isNull("serviceType") ? 0 : jsonObject
				.getInt("serviceType");
		String userName = jsonObject.isNull("userName") ? "" : jsonObject
				.getString("userName");
		String description = jsonObject.isNull("description") ? "" : jsonObject
				.getString("description");
		double price = jsonObject.isNull("price") ? 0 : jsonObject
				.getDouble("price");
		String stockName = jsonObject.isNull("stockName") ? "" : jsonObject
				.getString("stockName");
		String date = jsonObject.isNull("date") ? "" : jsonObject
				.getString("date");
		TurnoverItem item = new TurnoverItem();
		item.setDescription(description);
		item.setPrice(price);
		item.setServiceType(serviceType);
		item.setTime(time);
		item.setUserName(userName);
		item.setStockName(stockName);
		item.setDate(date);
		return item;
	}
}
