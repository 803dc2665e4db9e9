/*
 * A series of daily candlesticks for one stock, with its code, name, date range, type and extreme
 * values, built from a JSON object string. parse reads the header keys, turns each element of
 * ansDayData into a KLineDay in array order, and returns a new KLineSet holding them, leaving the
 * receiver unchanged. Every key it reads is required, so any absent key throws JSONException and
 * no partial set is returned.
 */
package com.raldalin.xcaimi.stock.kline;

import com.raldalin.xcaimi.data.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KLineSet implements JsonParser {
	private long startDate;
	private long endDate;
	private String stockCode;
	private String stockName;
	private float height;  //最大值
	private float low; //最小值
	private float maxTotal;
	private short type;
	
	/**
	 * A raw List; when built by parse it holds KLineDay objects in the order the server sent them.
	 */
	private List dayData;//KLineDay

	public float getHeight() {
		return height;
	}
	public void setDayData(List dayData) {
		this.dayData = dayData;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public void setType(short type) {
		this.type = type;
	}
	public float getLow() {
		return low;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	public void setLow(float low) {
		this.low = low;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
	public float getMaxTotal() {
		return maxTotal;
	}
	public void setMaxTotal(float maxTotal) {
		this.maxTotal = maxTotal;
	}
	@Override
	public Object parse(String jsonStr) throws JSONException {
		// There is no empty or null check here, unlike the other parsers, so such input throws
		// from the constructor.
		JSONObject jobj = new JSONObject(jsonStr);
		
		// Both dates are read as int and widened to long when stored.
		int startDate = jobj.getInt("startDate");
		int endDate = jobj.getInt("endDate");
		String stockCode = jobj.getString("stockCode");
		String stockName = jobj.getString("stockName");
		int type = jobj.getInt("type");
		float height = (float) jobj.getDouble("height");
		float low = (float)jobj.getDouble("low");
	    // maxTotal is read as a long but kept in a float field, which holds whole numbers exactly
	    // only up to 16,777,216; for example, 16,777,217 is stored as 16,777,216.
	    long maxTotal = jobj.getLong("maxTotal");
	    
	    List<KLineDay> dayData=new ArrayList<KLineDay>();
	    
	    JSONArray ansDayData = jobj.getJSONArray("ansDayData");
		if (ansDayData != null) {
			for (int i=0; i<ansDayData.length();i++) {
				JSONObject  subObj = (JSONObject) ansDayData.getJSONObject(i);
				// Read as a double and truncated toward zero, so any fractional part is dropped;
				// for example, 12345.9 becomes 12345.
				int date = (int) subObj.getDouble("date");
				float openPrice = (float) subObj.getDouble("openPrice");
				float maxPrice = (float) subObj.getDouble("maxPrice");
				float minPrice = (float) subObj.getDouble("minPrice");
				float closePrice = (float) subObj.getDouble("closePrice");

				long money =  subObj.getLong("money");
				long total = subObj.getLong("total");

				
				String change = subObj.getString("change");
				// The JSON key is spelled "percenteChange", and its value goes into percentChange.
				String percenteChange =  subObj.getString("percenteChange");
				// The moving-average keys are upper case, from MA5 through MAVOL10, and map onto
				// the lower-case setters below.
				float MA5=(float) subObj.getDouble("MA5");
				float MA10=(float) subObj.getDouble("MA10");
				float MA20=(float) subObj.getDouble("MA20"); 
				float MA60=(float) subObj.getDouble("MA60"); 
				float MAVOL5=(float) subObj.getDouble("MAVOL5");
				float MAVOL10=(float) subObj.getDouble("MAVOL10");
				
				KLineDay day = new  KLineDay();
				day.setDate(date);
				day.setClosePrice(closePrice);
				day.setDate(date);
				day.setChange(change);
				day.setMaxPrice(maxPrice);
				day.setMinPrice(minPrice);
				day.setMoney(money);
				day.setOpenPrice(openPrice);
				day.setPercentChange(percenteChange);
				day.setTotal(total);
				
				day.setMa5(MA5);
				day.setMa10(MA10);
				day.setMa20(MA20);
				day.setMa60(MA60);
				
				day.setMavol5(MAVOL5);
				day.setMavol10(MAVOL10);
				
				// Days are appended in array order, so list index i matches element i of
				// ansDayData.
				dayData.add(day);
			}
		}
		
		KLineSet  kLineSet=new  KLineSet();
		kLineSet.setHeight(height);
		kLineSet.setLow(low);
		kLineSet.setDayData(dayData);
		kLineSet.setEndDate(endDate);
	    kLineSet.setMaxTotal(maxTotal);
	    kLineSet.setStartDate(startDate);
	    kLineSet.setStockCode(stockCode);
	    kLineSet.setStockName(stockName);
	    // type was read as an int and is narrowed to short here, keeping its low 16 bits.
	    kLineSet.setType((short)type);
	    
		return kLineSet;
	}
	public List getDayData() {
		return dayData;
	}

}
