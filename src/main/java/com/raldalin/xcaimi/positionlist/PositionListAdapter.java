/*
 * Shows StockHolding objects as compact position rows: name, code, total and sellable counts, plus
 * one extra column chosen by mode. A null list counts as empty, and getPositionItem then returns a
 * new blank StockHolding.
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

/**
 * 持仓列表的adapter
 * 
 */
public class PositionListAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;
	/**
	 * Selects the tv_expand column in getView; its default 0 falls through to the cost price
	 * branch.
	 */
	private int mode;

	/**
	 * 构造一个包含每一项内容的view的adapter
	 * 
	 * @param items
	 *            view中包含的数据，可以为null
	 * @param context
	 */
	public PositionListAdapter(List items, Context context) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Only rows built after the change use the new mode, so existing rows keep their column until
	 * getView runs again, e.g. after notifyDataSetChanged.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * 取得其中的第position个item
	 * 
	 * @param position
	 * @return 第position个item
	 */
	public StockHolding getPositionItem(int position) {
		if (null == items) {
			return new StockHolding();
		}
		// A position outside a non-null list throws IndexOutOfBoundsException from List.get.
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
		if (items != null && items.size() > 0) {
			// A new row is inflated on every call with a null parent; convertView is never reused.
			convertView = inflater.inflate(R.layout.vtrade_position_list, null);

			StockHolding holding = getPositionItem(position);
			TextView tv_stockabbr = (TextView) convertView.findViewById(R.id.tv_stockabbr);
			TextView tv_stockcode = (TextView) convertView.findViewById(R.id.tv_stockcode);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			TextView tv_available_count = (TextView) convertView.findViewById(R.id.tv_available_count);
			TextView tv_expand = (TextView) convertView.findViewById(R.id.tv_expand);
			tv_stockabbr.setText(holding.getStockAbbr());
			tv_stockcode.setText(holding.getStockCode());

			tv_count.setText(holding.getTotalCount());
			tv_available_count.setText(holding.getCanSellCount());

			// Modes 2 and 3 show getCys and getCysAmount; any value outside 1 to 5 shows the cost
			// price, e.g. mode 7 behaves like 0.
			switch (mode) {
			case 1:// 设置显示最新价
				tv_expand.setText(holding.getNewPrice());
				break;
			case 2:
				tv_expand.setText(holding.getCys());
				break;
			case 3:
				tv_expand.setText(holding.getCysAmount());
				break;
			case 4:// 设置显示涨跌幅
				tv_expand.setText(holding.getDayWaveMotion());
				break;
			case 5:// 设置显示市值
				tv_expand.setText(holding.getMarketValue());
				break;
			default:// 默认显示成本价
				tv_expand.setText(holding.getCostPrice());
				break;
			}
		}
		// With a null or empty list the passed convertView is returned as is.
		return convertView;
	}
}
