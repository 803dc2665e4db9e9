/*
 * Handles a click on a row's delete button in StockEditAdapter. It rebuilds the stock key from the
 * row map and checks that key against the activity's stock manager list. Only a stock found there
 * is sent on, with message code 2 and the row position.
 */
package com.raldalin.xcaimi.adapter;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.stock.ui.StockEditActivity;

import java.util.HashMap;

/**
 * 删除按钮点击.
 */
class DeleteClickListener implements View.OnClickListener  {
	final StockEditAdapter adapter;
	private final int position; 
	DeleteClickListener(StockEditAdapter adapter, int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		StockEditActivity activity = (StockEditActivity) adapter.context;
		HashMap item = (HashMap)adapter.getItem(position);
		// The row map must hold "stockCode", "stockType" and "marketType", since toString on a
		// missing entry throws.
		String stockCode=item.get("stockCode").toString();
		String stockType=item.get("stockType").toString();
		String marketType=item.get("marketType").toString();
		// The key is code, type and market joined by Constants.fieldSeparator, which must match
		// how entries in getStockCodeList are built.
		String stockTemp = stockCode+Constants.fieldSeparator+stockType+Constants.fieldSeparator+marketType;
		int indexTemp = activity.stockManager.getStockCodeList().indexOf(stockTemp);
		// A stock that is no longer in the saved list is ignored, so the click does nothing.
		if (indexTemp == -1) {
			return;
		}
		Bundle b=new Bundle();
		b.putString("stockCode", stockCode);
		b.putString("stockType", stockType);
		b.putString("marketType", marketType);
		b.putInt("position", position);
		activity.sendMessageWithData(2, b);
	}
}
