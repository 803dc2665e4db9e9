/*
 * Validates the buy form and, when all three fields pass, queues a buy request with the form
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

class BuyClickListener implements OnClickListener {

	final VtradeMainActivity activity;
	
	BuyClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.isNetworkConnected()) {
			activity.sendMessage(-1001);
		} else {
			String stockCode = activity.stockCodeInput.getText().toString();
			String buyPrice = activity.buyPriceInput.getText().toString();
			String buyCount = activity.buyCountInput.getText().toString();
			
			// Six digits with an optional SH, SZ, sh or sz prefix, e.g. sh600000 or 600000; a
			// mixed-case prefix such as Sh fails.
			if(!stockCode.matches("^((SH)|(SZ)|(sh)|(sz))?(\\d{6})$")) {
				activity.showAlert("股票代码错误");
			} else if(!buyPrice.matches("^(\\d{1,})(\\.\\d{1,})?$")) {
				activity.showAlert("买入价格错误");
			} else if(!buyCount.matches("^[1-9]\\d*00$")) {
				activity.showAlert("买入数量错误");
			} else {
				activity.showSubmitting();
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("stockCode", stockCode);
				params.put("buyPrice", buyPrice);
				params.put("buyCount", buyCount);
				params.put("vstockZoneId", AppConfig.vstockZoneId);
				params.put("userId", String.valueOf(activity.userId));
				params.put("accountType", String.valueOf(activity.accountType));
				params.put("accessToken", activity.app.getWeiboSession().getAccessToken());
				DataRequest req = new DataRequest(activity, "/vtrade/buy", params);
				activity.buyRequest = new JsonTask(0, activity, req, String.class, 404, (short) 1, 0);
				TaskQueue.getInstance().enqueue(activity.buyRequest);
			}
		}
	}
}
