/*
 * Holds a one-line stock summary (code, name, market, type and price figures) parsed from JSON,
 * independently of QuoteBase. parse is lenient: every key is read with an opt getter, so absent
 * keys give defaults instead of exceptions, and only the two prices are then adjusted.
 */
package com.raldalin.xcaimi.stock.data.quote;

import com.raldalin.xcaimi.util.StringUtil;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filename:	StockBrief.java
 */
public class StockBrief implements JsonParser{
	// 股票代码
	private String stockCode;
	
	// 股票名称
	private String stockName;
	
	// 成交价
	private float newPrice;
	
	//前收盘价
	private float prevClose;
	
	// 涨跌额
	private float markup;
	
	// 涨跌百分比
	private String markupRate;
	
	// 成交额
	private float totalAmount;
	
	// 市场
	private String market;
	
	// 股票类别
	private short stockType;

	public String getStockCode() {
		return stockCode;
	}
	
	public void setNewPrice(float newPrice) {
		this.newPrice = newPrice;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockType(short stockType) {
		this.stockType = stockType;
	}

	public float getNewPrice() {
		return newPrice;
	}
	
	public void setPrevClose(float prevClose) {
		this.prevClose = prevClose;
	}
	
	public void setMarket(String market) {
		this.market = market;
	}
	
	public String getMarket() {
		return market;
	}
	
	public void setMarkup(float markup) {
		this.markup = markup;
	}
	
	public void setMarkupRate(String markupRate) {
		this.markupRate = markupRate;
	}
	
	public float getPrevClose() {
		return prevClose;
	}
	

	/**
	 * Returns null when StringUtil.isEmpty reports the input empty, and otherwise a new
	 * StockBrief; the receiver is left unchanged. JSONException comes from the JSONObject
	 * constructor when the text is not a valid JSON object.
	 */
	@Override
	public Object parse(String jsonString)
			throws JSONException {		
		StockBrief stockBrief = null;
		if(StringUtil.isEmpty(jsonString)){
			return stockBrief;
		}
		
		JSONObject jsonObject = new JSONObject(jsonString);
		
		// Defaults for absent keys: optString gives an empty string, optDouble gives NaN, and
		// optInt gives 0, which makes stockType 0.
		String market = jsonObject.optString("market");
		String stockCode = jsonObject.optString("stockCode");
		String stockName = jsonObject.optString("stockName");
		float newPrice = (float)jsonObject.optDouble("newPrice");
		float prevClose = (float)jsonObject.optDouble("prevClose");
		float markup = (float)jsonObject.optDouble("markup");
		String markupRate = jsonObject.optString("markupRate");
		float totalAmount = (float)jsonObject.optDouble("totalAmount");
		short stockType = (short)jsonObject.optInt("stockType");
		
		// Zero and negative prices are set to 0. NaN from a missing newPrice fails the <= 0 test
		// and is stored as NaN, and the same holds for prevClose. markup and totalAmount are not
		// adjusted at all.
		if(newPrice <= 0){
			newPrice = 0;
		}
		
		if(prevClose <= 0){
			prevClose = 0;
		}
		
		stockBrief = new StockBrief();
		
		stockBrief.setMarket(market);
		stockBrief.setMarkup(markup);
		stockBrief.setMarkupRate(markupRate);
		stockBrief.setNewPrice(newPrice);
		stockBrief.setPrevClose(prevClose);
		stockBrief.setStockCode(stockCode);
		stockBrief.setStockName(stockName);
		stockBrief.setTotalAmount(totalAmount);
		stockBrief.setStockType(stockType);
		
		return stockBrief;
	}

	public void setTotalAmount(float totalAmount) {
		this.totalAmount = totalAmount;
	}

	public float getMarkup() {
		return markup;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getMarkupRate() {
		return markupRate;
	}

	public float getTotalAmount() {
		return totalAmount;
	}

	public String getStockName() {
		return stockName;
	}
	
	public short getStockType() {
		return stockType;
	}
}
