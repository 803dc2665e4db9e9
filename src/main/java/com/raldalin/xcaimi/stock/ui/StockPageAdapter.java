/*
 * ArrayAdapter that ignores its string items and convertView. For each position it returns the
 * prebuilt view at the same index in the activity's fullPageViews array.
 */
package com.raldalin.xcaimi.stock.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class StockPageAdapter extends ArrayAdapter<String> {

	final MyStockActivity activity;
	
	StockPageAdapter(MyStockActivity activity, Context context, int resource, String[] objects) {
		super(context, resource, objects);

		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// fullPageViews must hold at least as many views as the adapter has string items, or this
		// index is out of range.
		return activity.fullPageViews[position];
	}
}
