/*
 * Handles a click on the add button of one AddStockAdapter row. It holds the stock code, market
 * type, stock type and position captured when the row was bound. On click it packs them into a
 * Bundle and passes them with message code 3 to the adapter's context, which must be a
 * SuperActivity.
 */
package com.raldalin.xcaimi.adapter;

import android.os.Bundle;
import android.view.View;

import com.raldalin.xcaimi.common.activitymgr.base.SuperActivity;

class AddStockClickListener implements View.OnClickListener {
	final AddStockAdapter adapter;
	private final String stockCode;
	private final String marketType;
	private final short stockType;
	private final int position;
	
	AddStockClickListener(AddStockAdapter adapter,String stockCode,String marketType,short stockType,int position){
		this.adapter=adapter;
		this.stockCode=stockCode;
		this.marketType=marketType;
		this.stockType=stockType;
		this.position=position;
	}
	@Override
	public void onClick(View arg0) {
		Bundle b=new Bundle();
		b.putString("stockCode", stockCode);
		b.putString("marketType", marketType);
		b.putShort("stockType", stockType);
		b.putInt("position", position);
		SuperActivity activity = (SuperActivity) adapter.context;
		activity.sendMessageWithData(3, b);
	}
}
