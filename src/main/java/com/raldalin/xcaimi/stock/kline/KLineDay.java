/*
 * A plain holder for one day of candlestick data: date; open, high, low and close prices; money
 * and total as longs; change and percent change as text; and four price and two volume moving
 * averages. It is filled through setters, as KLineSet.parse does, and nothing checks relations
 * between the values, such as low not exceeding close.
 */
package com.raldalin.xcaimi.stock.kline;

public class KLineDay {
	/**
	 * When filled by KLineSet.parse, this comes from an int, so it stays within int range.
	 */
	private long date;
	private float openPrice;
	private float maxPrice;
	private float minPrice;
	private float closePrice;
	private long money;
	private long total;
	/**
	 * Stored as the text received, with no numeric parsing.
	 */
	private String change;
	private String percentChange;
	/**
	 * mavol5 and mavol10 have setters here but no getters, unlike the four price averages.
	 */
	private float ma5,ma10,ma20,ma60,mavol5,mavol10;
	
	public long getDate() {
		return date;
	}
	public void setOpenPrice(float openPrice) {
		this.openPrice = openPrice;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public float getOpenPrice() {
		return openPrice;
	}
	public void setPercentChange(String percentChange) {
		this.percentChange = percentChange;
	}
	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}
	public void setMoney(long money) {
		this.money = money;
	}

	public float getMaxPrice() {
		return maxPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	public void setTotal(long total) {
		this.total = total;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setClosePrice(float closePrice) {
		this.closePrice = closePrice;
	}
	public float getClosePrice() {
		return closePrice;
	}
	public void setMa5(float ma5) {
		this.ma5 = ma5;
	}
	public long getMoney() {
		return money;
	}
	public void setMa10(float ma10) {
		this.ma10 = ma10;
	}
	public long getTotal() {
		return total;
	}
	public void setMa20(float ma20) {
		this.ma20 = ma20;
	}
	public String getChange() {
		return change;
	}
	public void setMa60(float ma60) {
		this.ma60 = ma60;
	}
	public String getPercentChange() {
		return percentChange;
	}
	public void setMavol5(float mavol5) {
		this.mavol5 = mavol5;
	}
	public float getMa5() {
		return ma5;
	}
	public void setMavol10(float mavol10) {
		this.mavol10 = mavol10;
	}
	public float getMa10() {
		return ma10;
	}
	public float getMa20() {
		return ma20;
	}
	public float getMa60() {
		return ma60;
	}
 
}
