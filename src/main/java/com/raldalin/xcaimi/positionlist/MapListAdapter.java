/*
 * Binds a list of Maps to rows of one layout as read-only text: for each index i the value under
 * from[i] becomes the text of the view with id to[i]. New rows cache their views in a View[] tag
 * that bindView reads by the same index, and isEnabled returns false so no row can be selected or
 * clicked.
 */
package com.raldalin.xcaimi.positionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MapListAdapter extends BaseAdapter {

	private List data;
	private int layoutRes;
	private String[] fromKeys;
	private int[] toIds;
	private LayoutInflater inflater;

	private Context context;

	public MapListAdapter(Context context, List data, int layout, String[] from, int[] to) {

		this.context = context;
		this.data = data;
		this.layoutRes = layout;
		this.fromKeys = from;
		this.toIds = to;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private View inflateView(int position, View convertView, ViewGroup parent, int resource) {

		View v;
		if (convertView == null) {
			v = inflater.inflate(resource, parent, false);

			final int[] to = toIds;
			final int count = to.length;
			final View[] holder = new View[count];

			for (int i = 0; i < count; i++) {
				holder[i] = v.findViewById(to[i]);
			}
			v.setTag(holder);
		} else {
			v = convertView;
		}
		bindView(position, v);

		return v;
	}

	/**
	 * Defines how to set the views values to the UI
	 */
	private void bindView(int position, View view) {

		if (data.size() <= position) {
			return;
		}

		Map dataSet = (Map) data.get(position);
		if (dataSet == null) {
			return;
		}

		final View[] holder = (View[]) view.getTag();
		final String[] from = fromKeys;
		final int[] to = toIds;
		final int count = to.length;

		// Views that are missing or are not TextViews are skipped; a null value sets empty text,
		// so recycled rows show no leftover text, and from must be at least as long as to.
		for (int i = 0; i < count; i++) {

			final View v = holder[i];
			Object obj = dataSet.get(from[i]);
			String text = obj == null ? "" : obj.toString();

			if ((v != null) && (v instanceof TextView)) {
				((TextView) v).setText(text);
			}
		}
	}

	/**
	 * Expects the list passed to the constructor to be non-null.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		return inflateView(position, convertView, parent, layoutRes);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public boolean isEnabled(int position) {
		return false;
	}

}
