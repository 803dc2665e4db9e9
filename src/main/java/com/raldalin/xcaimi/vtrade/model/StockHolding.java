/*
 * Holds one stock position with its counts, prices, market value and dayWaveMotion, parsed from a
 * JSON object string. parse builds a new instance and sets each of its eleven fields from the key
 * of the same name, except the two cys fields, which read CYS and CYSAmount. Absent or JSON-null
 * keys default to an empty string.
 */
package com.raldalin.xcaimi.vtrade.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StockHolding implements JsonParser {
	private String stockCode;
	private String stockHref;
	private String stockAbbr;
	/**
	 * Counts and prices stay as the JSON's strings, so canSellCount and totalCount are never
	 * converted or compared with each other here.
	 */
	private String totalCount;
	private String canSellCount;
	private String costPrice;
	private String newPrice;
	private String marketValue;
	private String cys;
	private String cysAmount;
	private String dayWaveMotion;
	
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getStockAbbr() {
		return stockAbbr;
	}
	public void setStockHref(String stockHref) {
		this.stockHref = stockHref;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setStockAbbr(String stockAbbr) {
		this.stockAbbr = stockAbbr;
	}
	
	/**
	 * Returns null when StringUtil.isEmpty reports the input empty, and malformed JSON throws
	 * JSONException from the JSONObject constructor before any object is built. If a later get
	 * throws, the half-set instance is dropped with the exception rather than returned to the
	 * caller.
	 */
	@Override
	public Object parse(String data) throws JSONException {
		StockHolding stockHolding = null;
		if(!StringUtil.isEmpty(data)) {
			JSONObject json = new JSONObject(data);
			stockHolding = new StockHolding();
			stockHolding.setCanSellCount(json.isNull("canSellCount") ? "" : json.getString("canSellCount"));
			stockHolding.setCostPrice(json.isNull("costPrice") ? "" : json.getString("costPrice"));
			stockHolding.setCys(json.isNull("CYS") ? "" : json.getString("CYS"));
			stockHolding.setCysAmount(json.isNull("CYSAmount") ? "" : json.getString("CYSAmount"));
			stockHolding.setDayWaveMotion(json.isNull("dayWaveMotion") ? "" : json.getString("dayWaveMotion"));
			stockHolding.setMarketValue(json.isNull("marketValue") ? "" : json.getString("marketValue"));
			stockHolding.setNewPrice(json.isNull("newPrice") ? "" : json.getString("newPrice"));
			stockHolding.setStockAbbr(json.isNull("stockAbbr") ? "" : json.getString("stockAbbr"));
			stockHolding.setStockCode(json.isNull("stockCode") ? "" : json.getString("stockCode"));
			stockHolding.setStockHref(json.isNull("stockHref") ? "" : json.getString("stockHref"));
			stockHolding.setTotalCount(json.isNull("totalCount") ? "" : json.getString("totalCount"));
		}
		// Example: {"stockCode":"000001","CYS":"1.2"} yields stockCode "000001", cys "1.2" and
		// nine empty fields.
		return stockHolding;
	}
	public String getCanSellCount() {
		return canSellCount;
	}
	public String getCostPrice() {
		return costPrice;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public void setCanSellCount(String canSellCount) {
		this.canSellCount = canSellCount;
	}
	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}
	public String getNewPrice() {
		return newPrice;
	}
	public String getMarketValue() {
		return marketValue;
	}
	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}
	public String getCys() {
		return cys;
	}
	public void setMarketValue(String marketValue) {
		this.marketValue = marketValue;
	}
	public String getCysAmount() {
		return cysAmount;
	}
	public void setCys(String cys) {
		this.cys = cys;
	}
	public String getDayWaveMotion() {
		return dayWaveMotion;
	}
	public void setCysAmount(String cysAmount) {
		this.cysAmount = cysAmount;
	}
	public void setDayWaveMotion(String dayWaveMotion) {
		this.dayWaveMotion = dayWaveMotion;
	}
	
	
}
