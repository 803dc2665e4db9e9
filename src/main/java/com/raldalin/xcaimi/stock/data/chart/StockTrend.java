/*
 * Turns a JSON text into a StockTrend that holds the previous close, price extremes, change
 * strings, maximum volume and a list of PriceVolume points, all exposed through getters and
 * setters. An instance serves as the parser, but parse builds and returns a fresh StockTrend
 * rather than filling the one it is called on, so callers must use the returned object.
 * MiniCLineView receives that object from a fetch and reads its code, market, prices and points.
 */
package com.raldalin.xcaimi.stock.data.chart;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockTrend implements JsonParser{

	private String stockCode;
	private float preClose;
	private String market;
	
	private float maxPrice;
	private float minPrice;
	private String change;
	private String percentChange;
	private long maxVolume;
	/**
	 * Raw list; parse stores PriceVolume objects in it, and readers cast each element.
	 */
	private List priceVolumes;
	public float getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}
	public void setMaxVolume(long maxVolume) {
		this.maxVolume = maxVolume;
	}
	public void setPercentChange(String percentChange) {
		this.percentChange = percentChange;
	}
	public void setPriceVolumes(List priceVolumes) {
		this.priceVolumes = priceVolumes;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getPercentChange() {
		return percentChange;
	}
	public void setPreClose(float preClose) {
		this.preClose = preClose;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public Object parse(String data) throws JSONException {
		// Null or empty input yields null instead of an object, so callers must check the result.
		if (StringUtil.isEmpty(data)) {
			return null;
		}
		JSONObject jsonObj=new JSONObject(data);
			// Every key is read with a get method, so a missing key throws JSONException and
			// nothing is returned.
			String stockCode = jsonObj.getString("stockCode");
			String market=jsonObj.getString("market");
			// Numbers are read as double and narrowed to float, so prices keep about seven
			// significant digits.
			float preClose=(float) jsonObj.getDouble("preClose");
			float maxPrice=(float) jsonObj.getDouble("maxPrice");
			float minPrice=(float) jsonObj.getDouble("minPrice");
			String percentChange=jsonObj.getString("percentChange");//涨幅
			String change=jsonObj.getString("change");//涨跌
			long maxVolume=jsonObj.getLong("maxVolume");
			ArrayList priceVolumes=new ArrayList<PriceVolume>();
			JSONArray jsonArray=jsonObj.getJSONArray("priceVols");
			if(jsonArray != null){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj=jsonArray.getJSONObject(i);
					float price=(float) obj.getDouble("price");
					long volume=obj.getLong("volume");
					float amount=(float) obj.getDouble("amount");
					float averagePrice=(float) obj.getDouble("averagePrice");
					// The time is read as an int and cast to short, so values above 32767 wrap
					// around.
					short time=(short) obj.getInt("time");
					String change1=obj.getString("change");
					String percentChange1=obj.getString("percentChange");
					PriceVolume pv=new PriceVolume();
					pv.setPrice(price);
					pv.setVolume(volume);
					pv.setAmount(amount);
					pv.setAveragePrice(averagePrice);
					pv.setTime(time);
					pv.setChange(change1);
					pv.setPercentChange(percentChange1);
					priceVolumes.add(pv);
				}
			}
			StockTrend trend=new StockTrend();
			trend.setStockCode(stockCode);
			trend.setMarket(market);
			trend.setPreClose(preClose);
			trend.setMaxPrice(maxPrice);
			trend.setMinPrice(minPrice);
			trend.setPercentChange(percentChange);
			trend.setChange(change);
			trend.setMaxVolume(maxVolume);
			trend.setPriceVolumes(priceVolumes);
		return trend;
	}
	public String getChange() {
		return change;
	}
	public List getPriceVolumes() {
		return priceVolumes;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public String getStockCode() {
		return stockCode;
	}
	public float getPreClose() {
		return preClose;
	}
	public String getMarket() {
		return market;
	}
	
}
