/*
 * Holds one point of an intraday trend: price, traded volume and amount, average price, a short
 * time value and change strings. StockTrend.parse fills one per array element, and MiniCLineView
 * reads each point's price to draw its line.
 */
package com.raldalin.xcaimi.stock.data.chart;

public class PriceVolume {

	private float price=0;
	private long volume=0;
	private float amount=0;
	private float averagePrice=0;
	/**
	 * Kept as a short; parse casts the JSON int down to it.
	 */
	private short time=0;	
	private String change="0";
	private String percentChange="0";
	
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setVolume(long volume) {
		this.volume = volume;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public void setTime(short time) {
		this.time = time;
	}
	public long getVolume() {
		return volume;
	}
	public void setAmount(float amount) {
		this.amount = amount;
	}
	public float getAmount() {
		return amount;
	}
	public void setPercentChange(String percentChange) {
		this.percentChange = percentChange;
	}
	public float getAveragePrice() {
		return averagePrice;
	}
	public void setAveragePrice(float averagePrice) {
		this.averagePrice = averagePrice;
	}
	public short getTime() {
		return time;
	}
	public String getPercentChange() {
		return percentChange;
	}
	
}
