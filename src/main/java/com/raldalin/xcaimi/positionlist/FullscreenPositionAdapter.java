/*
 * Shows StockHolding objects as rows of the fullscreen position layout, writing ten holding fields
 * into ten TextViews. A null list counts as empty: getCount returns 0 and getPositionItem returns
 * a new blank StockHolding instead of reading the list.
 */
package com.raldalin.xcaimi.positionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.vtrade.model.StockHolding;

import java.util.List;

public class FullscreenPositionAdapter extends BaseAdapter {
	/**
	 * May be null; kept by reference, so later changes to the caller's list show after the next
	 * notifyDataSetChanged.
	 */
	private List items;
	private LayoutInflater inflater;

	/**
	 * 构造一个包含每一项内容的view的adapter
	 * 
	 * @param items
	 *            view中包含的数据，可以为null
	 * @param context
	 */
	public FullscreenPositionAdapter(List items, Context context) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 取得其中的第position个item
	 * 
	 * @param position
	 * @return 第position个item
	 */
	public StockHolding getPositionItem(int position) {
		// Only a null list is guarded; a position outside a non-null list throws
		// IndexOutOfBoundsException from List.get.
		if (null == items) {
			return new StockHolding();
		}
		return (StockHolding) items.get(position);
	}

	/**
	 * 获取item的个数
	 * 
	 * @return item的个数
	 */
	public int getCount() {
		if (null == items) {
			return 0;
		} else {
			return items.size();
		}
	}

	/**
	 * 取得其中的第position个item
	 * 
	 * @param position
	 * @return 其中的第position个item
	 */
	public Object getItem(int position) {
		return getPositionItem(position);
	}

	/**
	 * 获得第position个item的id
	 * 
	 * @param position
	 * @return 第position个item的id
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取第position个item的view
	 * 
	 * @param position
	 *            当前item的位置
	 * @param convertView
	 *            将被转变的view
	 * @param parent
	 *            当前的view所在的容器
	 * @return 返回具体的view
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Ignores convertView and inflates a new row on each call; with a null parent the row root
		// gets no LayoutParams from its XML.
		if (items != null && items.size() > 0) {
			convertView = inflater.inflate(R.layout.vtrade_position_fullscreen_list, null);

			StockHolding holding = getPositionItem(position);
			TextView tv_stockabbr = (TextView) convertView.findViewById(R.id.tv_stockabbr);
			TextView tv_stockcode = (TextView) convertView.findViewById(R.id.tv_stockcode);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			TextView tv_available_count = (TextView) convertView.findViewById(R.id.tv_available_count);
			TextView tv_cost_price = (TextView) convertView.findViewById(R.id.tv_cost_price);
			TextView tv_new_price = (TextView) convertView.findViewById(R.id.tv_new_price);
			TextView tv_cys = (TextView) convertView.findViewById(R.id.tv_cys);
			TextView tv_cysamount = (TextView) convertView.findViewById(R.id.tv_cysamount);
			TextView tv_dzd = (TextView) convertView.findViewById(R.id.tv_dzd);
			TextView tv_marketvalue = (TextView) convertView.findViewById(R.id.tv_marketvalue);
			// Each getter's result is handed to setText as is; the layout must hold all ten ids,
			// since a missing one leaves a null view and setText throws.
			tv_stockabbr.setText(holding.getStockAbbr());
			tv_stockcode.setText(holding.getStockCode());
			tv_count.setText(holding.getTotalCount());
			tv_available_count.setText(holding.getCanSellCount());
			tv_cost_price.setText(holding.getCostPrice());
			tv_new_price.setText(holding.getNewPrice());
			tv_cys.setText(holding.getCys());
			tv_cysamount.setText(holding.getCysAmount());
			tv_dzd.setText(holding.getDayWaveMotion());
			tv_marketvalue.setText(holding.getMarketValue());
		}
		// With a null or empty list nothing is inflated and the convertView passed in comes back
		// unchanged.
		return convertView;
	}
}
