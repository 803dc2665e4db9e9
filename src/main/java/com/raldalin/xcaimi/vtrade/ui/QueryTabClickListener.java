/*
 * Handles a tap on one of the main trade screen's query tabs. It shades the tapped tab, clears the
 * background of the other tabs and shows loading, then queues a first-page query. The tab's text
 * chooses the queryType and which JsonTask field on the activity keeps the request. Each request
 * carries its own result code, which VtradeMainMessageHandler maps to the matching list update. A
 * label that matches no branch still gets the shading and the loading state, but no request is
 * sent.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

import java.util.HashMap;

class QueryTabClickListener implements View.OnClickListener {

	final VtradeMainActivity activity;

	QueryTabClickListener(VtradeMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		TextView clickedView = (TextView) view;
		String txt = clickedView.getText().toString();
		// set background
		clickedView.setBackgroundColor(activity.getResources().getColor(R.color.c_DBDBDB));
		// reset tabs
		for (int i = 0; i < activity.getQueryButtonLabels().length; i++) {
			// Tabs are told apart by their text, so only a tab whose label equals the tapped one
			// keeps its background. The loop bound comes from the label array, not from queryTabs.
			if (!txt.equals(((TextView) activity.queryTabs.get(i)).getText().toString())) {
				((TextView) activity.queryTabs.get(i)).setBackgroundDrawable(null);
			}
		}

		activity.showLoading();

		// Shared by every branch: zone, viewer and account type, plus a paging window of page 1
		// with ten records.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vstockZoneId", ColumnNames.defaultCode);
		params.put("userId", String.valueOf(activity.userId));
		params.put("accountType", String.valueOf(activity.accountType));
		params.put("pageSize", 10); // page size of 10
		params.put("pageNum", 1); // first page

		if (txt.equals("当日委托")) {
			params.put("queryType", "dayconsign");
			DataRequest request = new DataRequest(activity,
					"/vtrade/query", params);
			// Kept on the activity so the reply can be read once code 409 reaches the handler,
			// which calls updateDayConsignList. The later branches pair 410 to 413 with the
			// day-deal, history, fund and delivery updates in the same way.
			activity.dayConsignRequest = new JsonTask(0, activity, request,
					OrderRecord.class, 409, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.dayConsignRequest);
		} else if (txt.equals("当日成交")) {
			params.put("queryType", "daydeal");
			DataRequest request = new DataRequest(activity,
					"/vtrade/query", params);
			activity.dayDealRequest = new JsonTask(0, activity, request,
					OrderRecord.class, 410, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.dayDealRequest);
		} else if (txt.equals("历史")) {
			params.put("queryType", "hisdeal");
			DataRequest request = new DataRequest(activity,
					"/vtrade/query", params);
			activity.historyDealRequest = new JsonTask(0, activity, request,
					OrderRecord.class, 411, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.historyDealRequest);
		} else if (txt.equals("资金")) {
			params.put("queryType", "balance");
			DataRequest request = new DataRequest(activity,
					"/vtrade/query", params);
			activity.fundRequest = new JsonTask(0, activity, request,
					OrderRecord.class, 412, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.fundRequest);

		} else if (txt.equals("交割")) {
			params.put("queryType", "exchange");
			DataRequest request = new DataRequest(activity,
					"/vtrade/query", params);
			activity.deliveryRequest = new JsonTask(0, activity, request,
					OrderRecord.class, 413, (short) 1, 0);
			TaskQueue.getInstance().enqueue(activity.deliveryRequest);
		}

	}

}
