/*
 * Serves the list mode of the single stock info screen with views the activity builds ahead of
 * time. getView returns visibleViews[position] and never reuses convertView.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * 
 * 个股信息列表视图模式适配器
 * 
 */
class StockInfoListAdapter extends ArrayAdapter {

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
	StockInfoListAdapter(final StockInfoActivity activity, final Context context, final int textViewResourceId, final String[] objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}

	final StockInfoActivity activity;

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// ArrayAdapter counts rows from the strings given to the constructor, so visibleViews
		// needs at least that many entries.
		return activity.visibleViews[position];
	}
}
