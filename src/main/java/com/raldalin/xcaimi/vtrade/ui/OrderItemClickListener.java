/*
 * Handles a tap on an order row by showing the order's time, stock name, service type, price and
 * count in a dialog that asks whether to withdraw it.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.widget.AdapterView;

import com.raldalin.xcaimi.vtrade.model.OrderRecord;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final VtradeMainActivity activity;
	
	OrderItemClickListener(VtradeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		OrderRecord order = (OrderRecord) activity.results.get(position);
		StringBuffer buffer = new StringBuffer();
		buffer.append("委托时间:"+order.getTime()+"\n")
		.append("股票名称:"+order.getStockAbbr()+"\n")
		.append("业务标志:"+order.getServiceType()+"\n")
		.append("委托价格:"+order.getConsignPrice()+"\n")
		.append("委托数量:"+order.getConsignCount()+"\n").append("确定撤单吗？");
		// The confirm listener keeps both the order and its row index, and later uses the index to
		// drop the row from results.
		activity.showConfirmDialog(buffer.toString(), "确定", new WithdrawConfirmListener(this,order,position), "取消", new CancelDialogListener(this));
	}
}
