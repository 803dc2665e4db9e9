package com.raldalin.xcaimi.weibo.ui;

import com.raldalin.xcaimi.data.JsonResponse;
import com.raldalin.xcaimi.stock.data.StockInfo;

/**
 * Handles the reply held by activity.jsonTask: on code 0 with a parsed list it opens the first
 * stock; otherwise it shows the reply's message.
 */
class WeiboDetailLoader implements Runnable {

	final WeiboActivity activity;
	
	WeiboDetailLoader(WeiboActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.jsonTask.getResponse()!=null){
			JsonResponse jr = activity.jsonTask.getResponse();
			if(jr.getCode()==0 &&
					activity.getListFromResponse(jr)!=null)
			{
				StockInfo si = (StockInfo)activity.getListFromResponse(jr).get(0);
				String stockName = si.getName();
				String stockCode = si.getCode();
				String marketType = String.valueOf(si.getStockType());
				String marketInfo = si.getMarket();
				activity.openStockInfo(stockCode, stockName, marketType, marketInfo);
			}
			else{
				String message = jr.getMessage();
				activity.showMessageDialog(message, "确定", new DismissDialogListener(this));
			}
		}
		// Runs on every path, including when no reply was received.
		activity.dismissProgress();
	}

}
