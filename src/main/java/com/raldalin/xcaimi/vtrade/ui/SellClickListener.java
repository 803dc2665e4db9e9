/*
 * Validates the sell form and, when all three fields pass, queues a sell request with the form
 * values, zone, user, account type and session token; offline it posts -1001 to the activity
 * instead.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.raldalin.xcaimi.config.AppConfig;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;

import java.util.HashMap;
import java.util.Map;

class SellClickListener implements OnClickListener {

	final VtradeMainActivity activity;
	
	SellClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.isNetworkConnected()) {
			activity.sendMessage(-1001);
		} else {
			String stockCode = activity.stockCodeInput.getText().toString();
			String sellPrice = activity.sellPriceInput.getText().toString();
			String sellCount = activity.sellCountInput.getText().toString();
			
			// Unlike the buy check, only an uppercase SH or SZ prefix passes: 600000 and SZ000001
			// pass, sz000001 fails.
			if(!stockCode.matches("^((SH)|(SZ))?(\\d{6})$")) {
				activity.showAlert("股票代码错误");
			} else if(!sellPrice.matches("^(\\d{1,})(\\.\\d{1,})?$")) {
				activity.showAlert("卖出价格错误");
			} else if(!sellCount.matches("^[1-9]\\d*$")) {
				activity.showAlert("卖出数量错误");
			} else {
				activity.showSubmitting();
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("stockCode", stockCode);
				params.put("sellPrice", sellPrice);
				params.put("sellCount", sellCount);
				params.put("vstockZoneId", AppConfig.vstockZoneId);
				params.put("userId", String.valueOf(activity.userId));
				params.put("accountType", String.valueOf(activity.accountType));
				params.put("accessToken", activity.app.getWeiboSession().getAccessToken());
				DataRequest req = new DataRequest(activity, "/vtrade/sell", params);
				activity.sellRequest = new JsonTask(0, activity, req, String.class, 405, (short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.sellRequest);
			}
		}
	}
}
