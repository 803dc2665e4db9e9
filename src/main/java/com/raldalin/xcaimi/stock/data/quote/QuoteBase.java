/*
 * Holds the shared price, volume and time fields for the quote types; each subclass's parse fills
 * them through setters, and they are read back through getters.
 */
package com.raldalin.xcaimi.stock.data.quote;

/**
 * Being abstract, it is only instantiated through subclasses such as MarketBreadth and
 * OrderBookQuote. There is no constructor that requires any field to be set, so unset fields keep
 * Java defaults.
 */
public abstract class QuoteBase {
	/**
	 * 开盘价
	 */
	protected float open;
	/**
	 * 最高价
	 */
	protected float highPrice;
	/**
	 * 最低价
	 */
	protected float lowPrice;
	/**
	 * 最新价(成交价)
	 */
	protected float latestPrice;
	
	/**
	 * 涨跌额
	 */
	protected float change;
	
	/**
	 * 涨跌百分比
	 */
	protected String changeRate;
	
	/**
	 * 成交量
	 */
	protected long volume;
	
	/**
	 * 成交额
	 */
	protected float turnover;
	
	/**
	 * 更新时间点
	 */
	protected int time;
	
	/**
	 * 前连收盘价
	 */
	private float prevClose;
	
	/**
	 * 国债期货持有量
	 */
	protected int debtRatio = 0;
	
	
	
	
	/**
	 * 获取开盘价
	 * 
	 * @return 开盘价
	 */
	public float getOpen() {
		return open;
	}
	
	/**
	 * 设置开盘价
	 * 
	 */
	public void setOpen(float open) {
		this.open = open;
	}
	
	/**
	 * 设置国债期货持有量
	 * 
	 */
	public void setDebtRatio(int debtRatio) {
		// debtRatio starts at 0, so it stays 0 for any instance whose parse never calls this
		// setter.
		this.debtRatio = debtRatio;
	}
	
	/**
	 * 设置成交量
	 * 
	 */
	public void setVolume(long volume) {
		this.volume = volume;
	}
	
	/**
	 * 设置涨跌百分比
	 * 
	 */
	public void setChangeRate(String change) {
		// The parameter is named change, but it writes changeRate, not the float change field that
		// setChange sets.
		this.changeRate = change;
	}
	
	public float getHighPrice() {
		return highPrice;
	}
	public void setHighPrice(float highPrice) {
		this.highPrice = highPrice;
	}
	
	public void setTime(int time) {
		this.time = time;
	}
	
	public float getLowPrice() {
		return lowPrice;
	}
	public void setLowPrice(float lowPrice) {
		this.lowPrice = lowPrice;
	}
	
	public float getLatestPrice() {
		return latestPrice;
	}
	public void setLatestPrice(float latestPrice) {
		this.latestPrice = latestPrice;
	}
	
	public long getVolume() {
		return volume;
	}
	
	/**
	 * 设置成交额
	 * 
	 */
	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}
	
	public float getTurnover() {
		return turnover;
	}
	
	/**
	 * 设置涨跌额
	 * 
	 */
	public void setChange(float change) {
		this.change = change;
	}
	
	public float getChange() {
		return change;
	}
	
	/**
	 * 设置前连收盘价
	 * 
	 */
	public void setPrevClose(float prevClose) {
		// prevClose is private rather than protected, so subclasses can reach it only through this
		// setter and getPrevClose.
		this.prevClose = prevClose;
	}

	public String getChangeRate() {
		return changeRate;
	}
	
	public int getTime() {
		return time;
	}

	public float getPrevClose() {
		return prevClose;
	}
}
