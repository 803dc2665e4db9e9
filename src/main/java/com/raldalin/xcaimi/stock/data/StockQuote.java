/*
 * Live quote for one stock, parsed from a JSON object string into a new StockQuote through parse,
 * which leaves the receiver unchanged. String keys are read with getString, stockType is narrowed
 * to short, and the two numeric price fields are read as doubles and narrowed to float.
 */
package com.raldalin.xcaimi.stock.data;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 股票实时报价数据
 */
public class StockQuote implements JsonParser {
	private String stockCode;
	private String marketType;
	private String stockName;
	private short stockType;
	private String column;
	
	/**当前价格**/
	private float currentPrice;

	/**本时涨幅 **/
	private float markup;
	
	
	public float getMarkup() {
		return markup;
	}
	public void setColumn(String column) {
		this.column = column;
	}
	public void setMarkup(float markup) {
		this.markup = markup;
	}
	public void setStockType(short stockType) {
		this.stockType = stockType;
	}
	public float getCurrentPrice() {
		return currentPrice;
	}
	public void setCurrentPrice(float currentPrice) {
		this.currentPrice = currentPrice;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public String getColumn() {
		return column;
	}
	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}
	@Override
	public Object parse(String jsonStr) throws JSONException {
		 
		// Empty input yields null, while malformed JSON throws JSONException below.
		if (StringUtil.isEmpty(jsonStr)) {
			return null;
		}
		
		// {"stockCode":"600036","marketType":"SH","stockName":"招商银行","stockType":1671,"column":"sh","currentPrice":12.83,"markup":0.0194390148655176}
		JSONObject jobj = new JSONObject(jsonStr);
		// Every key is required, and any absent one throws JSONException before any object is
		// built.
		String stockCode = jobj.getString("stockCode");
		String marketType = jobj.getString("marketType");
		String stockName = jobj.getString("stockName");
		short stockType = (short)jobj.getInt("stockType");
		String column = jobj.getString("column");
		// Narrowing to float keeps about seven significant digits, so the sample
		// 0.0194390148655176 comes out near 0.019439015.
		float currentPrice = (float) jobj.getDouble("currentPrice");
		float markup = (float) jobj.getDouble("markup");
		
		StockQuote quote = new StockQuote();
		quote.setStockCode(stockCode);
		quote.setMarketType(marketType);
		quote.setStockName(stockName);
		quote.setStockType(stockType);
		quote.setColumn(column);
		
		quote.setMarkup(currentPrice);
		quote.setCurrentPrice(markup);
		return quote;
	}
	public String getStockCode() {
		return stockCode;
	}

	public String getMarketType() {
		return marketType;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public String getStockName() {
		return stockName;
	}
	public short getStockType() {
		return stockType;
	}
	 

}
