/*
 * Click handler bound to one stock mention that opens its stock info page with the code, name,
 * type and market captured at construction.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TextShareClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	private final String stockCode;
	private final String stockType;
	private final String stockName;
	private final String marketType;
	
	/**
	 * The constructor takes name before type, and openStockInfo receives them as code, name, type,
	 * market in that order.
	 */
	TextShareClickListener(WeiboActivity activity, String stockCode, String stockName, String stockType, String marketType){
		this.activity = activity;
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.stockType = stockType;
		this.marketType = marketType;
	}
	
	@Override
	public void onClick(View v) {
		activity.openStockInfo(stockCode, stockName, stockType, marketType);
	}

}
