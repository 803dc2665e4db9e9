/*
 * Holds one order record and parses it from a JSON object string. The record covers the stock,
 * date and time, the consign and deal counts, prices and amounts, and tax, commission and balance
 * figures. Every field is a String taken as-is from the JSON, so any arithmetic on prices or
 * counts is left to callers. parse reads all twenty keys into locals, defaulting absent or
 * JSON-null ones to an empty string, then copies them into a new instance that it returns.
 */
package com.raldalin.xcaimi.vtrade.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecord implements JsonParser {
	/**
	 * These fields stay null on an instance made by new and become strings, never null, once
	 * filled by parse.
	 */
	private String stockCode;
	private String stockAbbr;
	private String date;
	private String time;
	private String serviceType;
	/**
	 * Consign and deal values come from separate keys, so a record may carry a consignCount while
	 * dealCount is empty; parse does not relate or check them against each other.
	 */
	private String consignCount;
	private String consignPrice;
	private String consignAmount;
	private String consignId;
	private String dealCount;
	private String dealPrice;
	private String dealAmount;
	private String status;
	private String tax;
	private String commission;
	private String balance;
	private String clearAmount;
	private String stockAmount;
	private String otherAmount;
	/**
	 * Filled from the expand key like the rest; parse stores whatever string is there without
	 * interpreting it.
	 */
	private String expand;
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getStockAbbr() {
		return stockAbbr;
	}
	public void setStockAbbr(String stockAbbr) {
		this.stockAbbr = stockAbbr;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getTime() {
		return time;
	}
	/**
	 * Returns null when StringUtil.isEmpty reports the input empty. A JSONException from malformed
	 * text, or from a present value that cannot be read, propagates to the caller. Every key is
	 * read into a local before the record is constructed, so a throwing get leaves no half-built
	 * object behind.
	 */
	@Override
	public Object parse(String data) throws JSONException {
		OrderRecord order = null;
		if(!StringUtil.isEmpty(data)) {
			JSONObject json = new JSONObject(data);
			// isNull is true for a missing key and for JSON null alike, so {"stockCode":null} and
			// {} both give stockCode "".
			String stockCode = json.isNull("stockCode") ? "" : json.getString("stockCode");
			String stockAbbr = json.isNull("stockAbbr") ? "" : json.getString("stockAbbr");
			String date = json.isNull("date") ? "" : json.getString("date");
			String time = json.isNull("time") ? "" : json.getString("time");
			String serviceType = json.isNull("serviceType") ? "" : json.getString("serviceType");
			String consignCount = json.isNull("consignCount") ? "" : json.getString("consignCount");
			String consignPrice = json.isNull("consignPrice") ? "" : json.getString("consignPrice");
			String consignAmount = json.isNull("consignAmount") ? "" : json.getString("consignAmount");
			String consignId = json.isNull("consignId") ? "" : json.getString("consignId");
			String dealCount = json.isNull("dealCount") ? "" : json.getString("dealCount");
			String dealPrice = json.isNull("dealPrice") ? "" : json.getString("dealPrice");
			String dealAmount = json.isNull("dealAmount") ? "" : json.getString("dealAmount");
			String status = json.isNull("status") ? "" : json.getString("status");
			String tax = json.isNull("tax") ? "" : json.getString("tax");
			String commission = json.isNull("commission") ? "" : json.getString("commission");
			String balance = json.isNull("balance") ? "" : json.getString("balance");
			String clearAmount = json.isNull("clearAmount") ? "" : json.getString("clearAmount");
			String stockAmount = json.isNull("stockAmount") ? "" : json.getString("stockAmount");
			String otherAmount = json.isNull("otherAmount") ? "" : json.getString("otherAmount");
			String expand = json.isNull("expand") ? "" : json.getString("expand");
			// Example: {"stockCode":"600000","dealCount":"100"} gives a record with stockCode
			// "600000", dealCount "100" and the other eighteen fields empty.
			order = new OrderRecord();
			order.setStockCode(stockCode);
			order.setStockAbbr(stockAbbr);
			order.setDate(date);
			order.setTime(time);
			order.setServiceType(serviceType);
			order.setConsignCount(consignCount);
			order.setConsignPrice(consignPrice);
			order.setConsignAmount(consignAmount);
			order.setConsignId(consignId);
			order.setDealCount(dealCount);
			order.setDealPrice(dealPrice);
			order.setDealAmount(dealAmount);
			order.setStatus(status);
			order.setTax(tax);
			order.setCommission(commission);
			order.setBalance(balance);
			order.setClearAmount(clearAmount);
			order.setStockAmount(stockAmount);
			order.setOtherAmount(otherAmount);
			order.setExpand(expand);
		}
		// The returned record is separate from this, and the receiver's own fields are never set
		// by parse.
		return order;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getConsignCount() {
		return consignCount;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getConsignPrice() {
		return consignPrice;
	}
	public void setConsignCount(String consignCount) {
		this.consignCount = consignCount;
	}
	public void setConsignPrice(String consignPrice) {
		this.consignPrice = consignPrice;
	}
	public String getConsignId() {
		return consignId;
	}
	public void setConsignAmount(String consignAmount) {
		this.consignAmount = consignAmount;		
	}
	public String getDealCount() {
		return dealCount;
	}
	public void setConsignId(String consignId) {
		this.consignId = consignId;
	}
	public String getDealPrice() {
		return dealPrice;
	}
	public void setDealCount(String dealCount) {
		this.dealCount = dealCount;
	}
	public String getDealAmount() {
		return dealAmount;
	}
	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}
	public String getStatus() {
		return status;
	}
	public void setDealAmount(String dealAmount) {
		this.dealAmount = dealAmount;
	}
	public String getTax() {
		return tax;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCommission() {
		return commission;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getBalance() {
		return balance;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public String getClearAmount() {
		return clearAmount;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getStockAmount() {
		return stockAmount;
	}
	public void setClearAmount(String clearAmount) {
		this.clearAmount = clearAmount;
	}
	public String getOtherAmount() {
		return otherAmount;
	}
	public void setStockAmount(String stockAmount) {
		this.stockAmount = stockAmount;
	}
	public String getExpand() {
		return expand;
	}
	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}
	public void setExpand(String expand) {
		this.expand = expand;
	}
	

}
