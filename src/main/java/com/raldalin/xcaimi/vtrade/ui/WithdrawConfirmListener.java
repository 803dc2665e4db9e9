/*
 * Sends the withdraw request for one order once the user confirms. It closes the dialog, builds
 * the request fields, removes the row from the list at once, shows a submitting state and enqueues
 * the request.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.DialogInterface;

import com.raldalin.xcaimi.http.DataRequest;
import com.raldalin.xcaimi.config.ColumnNames;
import com.raldalin.xcaimi.net.JsonTask;
import com.raldalin.xcaimi.net.TaskQueue;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

import java.util.HashMap;
import java.util.Map;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {
	final OrderItemClickListener parent;
	private final OrderRecord order;
	private final int position;
	
	WithdrawConfirmListener(OrderItemClickListener parent, OrderRecord order, int position) {
		this.parent = parent;
		this.order = order;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Map data = new HashMap();
		data.put("vstockZoneId", ColumnNames.defaultCode);
		data.put("userId", String.valueOf(parent.activity.userId));
		data.put("accountType", String.valueOf(parent.activity.accountType));
		data.put("consignId", order.getConsignId());
		// The access token is read straight from the Weibo session, so a session must exist when
		// the user confirms.
		data.put("accessToken",parent.activity.app.getWeiboSession().getAccessToken());
		
		// The row leaves the list before any reply arrives; position must still point at this
		// order, or a different row is removed.
		parent.activity.results.remove(position);
		parent.activity.listAdapter.notifyDataSetChanged();

		parent.activity.showSubmitting();
		DataRequest request = new DataRequest(parent.activity, "/vtrade/withdraw", data);
		parent.activity.cancelRequest = new JsonTask(0,parent.activity,request,OrderRecord.class,414,(short) 1, 0);
		TaskQueue.getInstance().enqueue(parent.activity.cancelRequest);
	}
	
}
