/*
 * Builds one list row per entry in the main activity's results list. Each row shows the order's
 * date, time, stock name and code, service type, and the expand value that the column toggles fill
 * in.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.vtrade.model.OrderRecord;

//适配器加载数据
	class OrderListAdapter extends BaseAdapter{
		final VtradeMainActivity activity;
		private LayoutInflater listContainer;// 视图容器
		
		public OrderListAdapter(VtradeMainActivity activity, Context context) {
			super();
			this.activity = activity;
			this.listContainer = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's list on every call, so the count follows results directly;
			// results must not be null.
			return activity.results.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.results.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is ignored, so no recycled
			// view is ever reused.
			OrderRecord order = (OrderRecord) activity.results.get(position);
			
			// 自定义视图
			View view = listContainer
					.inflate(R.layout.vtrade_table_item , null);
			TextView showDate = (TextView) view.findViewById(R.id.tv_date);
			TextView showTime = (TextView) view.findViewById(R.id.tv_time);
			TextView showStockabbr = (TextView) view
					.findViewById(R.id.tv_stockabbr);
			TextView showStockCode = (TextView) view
					.findViewById(R.id.tv_stockcode);
			TextView showServiceType = (TextView) view
					.findViewById(R.id.tv_servicetype);
			TextView showExpand = (TextView) view.findViewById(R.id.tv_expand);

			// 设置文字
			showDate.setText(order.getDate());
			showTime.setText(order.getTime());
			showStockabbr.setText(order.getStockAbbr());
			showStockCode.setText(order.getStockCode());
			showServiceType.setText(order.getServiceType());
			// Concatenating with an empty string turns the expand value into text; a null value
			// shows as the word null.
			showExpand.setText(order.getExpand()+"");
			return view;
		}
	}
