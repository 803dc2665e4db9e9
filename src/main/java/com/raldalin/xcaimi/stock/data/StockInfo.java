/*
 * A candidate-stock list entry built from a JSON object string. parse delegates to fromJson, which
 * reads all eight keys strictly and copies them into a new StockInfo, leaving the receiver
 * unchanged.
 */
package com.raldalin.xcaimi.stock.data;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**备选待选股列表项
 */
public class StockInfo implements JsonParser {

	private String code;
	private String name;
	private String py; 
	private String market;
	
	private short stockType;
	private String alias;
	
	private String customCode;
	private byte stockStatus;
	
	public StockInfo fromJson(String jsonStr) throws JSONException{
		// Only null is turned away here, so an empty string reaches the JSONObject constructor and
		// throws JSONException.
		if (jsonStr == null) {return null;}
		//{"code":"600036","name":"招商银行","py":"zsyh","market":"SH","stockType":1671,"alias":"a 招商股份","customCode":"01"，"stockStatus":0}
		JSONObject zsobj = new JSONObject(jsonStr);
		// Each getter throws JSONException when its key is absent, so one missing key fails the
		// whole entry.
		String code = zsobj.getString("code");
		String name = zsobj.getString("name");
		String py = zsobj.getString("py");
		String market = zsobj.getString("market");
		// Narrowing to short keeps only the low 16 bits, and the sample value 1671 fits unchanged.
		short stockType = (short) zsobj.getInt("stockType");
		String alias = zsobj.getString("alias");
		String customCode = zsobj.getString("customCode");
		// Narrowing to byte keeps the low 8 bits, so values above 127 turn negative; for example,
		// 200 becomes -56.
		byte stockStatus = (byte) zsobj.getInt("stockStatus");
		
		StockInfo  po= new StockInfo();
		po.setCode(code);
		po.setName(name);
		po.setPy(py);
		po.setMarket(market);
		po.setStockType(stockType);
		po.setAlias(alias);
		po.setCustomCode(customCode);
		po.setStockStatus(stockStatus);
		return po;
	}
	
	public String getCode() {
		return code;
	}
	public void setStockStatus(byte stockStatus) {
		this.stockStatus = stockStatus;
	}
	public void setStockType(short stockType) {
		this.stockType = stockType;
	}
	public String getName() {
		return name;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPy() {
		return py;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public Object parse(String jsonStr) throws JSONException {
		return fromJson(jsonStr);
	}
	
	public String getMarket() {
		return market;
	}
	public short getStockType() {
		return stockType;
	}
	public void setPy(String py) {
		this.py = py;
	}
	public String getAlias() {
		return alias;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}
	 
}
