/*
 * Serves the grid mode of the single stock info screen with views the activity builds ahead of
 * time. getView returns pageViews[position] and never reuses convertView.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * 
 * 个股信息表格视图模式适配器
 * 
 */
class StockInfoGridAdapter extends ArrayAdapter {
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 * @param context
	 *            context
	 * @param textViewResourceId
	 *            textViewResourceId
	 * @param objects
	 *            objects
	 */
	StockInfoGridAdapter(final StockInfoActivity activity, final Context context, final int textViewResourceId, final String[] objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	final StockInfoActivity activity;

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// ArrayAdapter counts rows from the strings given to the constructor, so pageViews needs
		// at least that many entries.
		return activity.pageViews[position];
	}
}
