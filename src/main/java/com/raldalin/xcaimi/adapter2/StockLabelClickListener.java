/*
 * Opens StockInfoActivity for the stock on a clicked label. The intent extras carry the stock's
 * code, name and market type, its stock type parsed from text, and a fixed domain value.
 */
package com.raldalin.xcaimi.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;
import com.raldalin.xcaimi.stock.ui.StockInfoActivity;
import com.raldalin.xcaimi.util.NumberFormatUtil;

import java.util.HashMap;

class StockLabelClickListener implements View.OnClickListener {
	private final String stockCode;
	private final HashMap stockInfo;
	private final String stockName;
	final WeiboListAdapter adapter;

	StockLabelClickListener(WeiboListAdapter wla, String stockCode, HashMap stockInfo, String stockName) {
		this.adapter = wla;
		this.stockCode = stockCode;
		this.stockInfo = stockInfo;
		this.stockName = stockName;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("stockCode", stockCode);
		// The stock type is held as a string in the map, and -1 is passed as the fallback to
		// parseShortOrDefault.
		b.putShort("stockType",
				NumberFormatUtil.parseShortOrDefault((String) stockInfo.get("stockType"), (short) -1));
		b.putString("marketType", (String) stockInfo.get("marketType"));
		b.putString("stockName", stockName);
		b.putShort("domain", (short) 114);
		// The activity is started through adapter.context, so that context must be an
		// AbstractActivity.
		Intent intent = new Intent(adapter.context, StockInfoActivity.class);
		intent.putExtras(b);
		((AbstractActivity) adapter.context).startActivity(intent);
	}
}
