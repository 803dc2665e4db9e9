/*
 * Binds a list of Maps to rows of one layout by pairing keys in from with view ids in to,
 * colouring the revenue text by sign and opening a user page when a row is clicked. A new row
 * caches its looked-up views in a View[] tag that bindView reads by the same index, so recycled
 * rows skip findViewById. A UserClickListener is attached on every bind so it carries the row's
 * current position.
 */
package com.raldalin.xcaimi.positionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

public class ColoredMapListAdapter extends BaseAdapter {

	private List data;
	private int layoutRes;
	private String[] fromKeys;
	private int[] toIds;
	private LayoutInflater inflater;
	// 缓存颜色，避免重复的从资源文件加载color
	private final int grayColor;
	private final int greenColor;
	private final int redColor;

	Context context;

	public ColoredMapListAdapter(Context context, List data, int layout, String[] from, int[] to) {

		this.context = context;
		this.data = data;
		this.layoutRes = layout;
		this.fromKeys = from;
		this.toIds = to;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		grayColor = this.context.getResources().getColor(R.color.darkgray);
		greenColor = this.context.getResources().getColor(R.color.markup_green);
		redColor = this.context.getResources().getColor(R.color.markup_red);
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
		v.setOnClickListener(new UserClickListener(this, position));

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

		// Expects a non-null list, and from must have at least as many entries as to, since
		// from[i] is read for each to[i].
		for (int i = 0; i < count; i++) {

			final View v = holder[i];
			Object obj = dataSet.get(from[i]);
			// A null value shows as empty text, so a recycled row keeps no leftover text.
			String text = obj == null ? "" : obj.toString();

			if ((v != null) && (v instanceof TextView)) {
				TextView tv = (TextView) v;
				tv.setText(text);
				switch (v.getId()) {

				case R.id.tv_top_revenue:
					// Parses the text before the first "%", e.g. "3.5%" gives 3.5 and red, "-1.2%"
					// gives green and "0%" gray; text without "%" keeps whatever colour the
					// recycled view already had.
					int index = text.indexOf("%");
					if (index != -1) {
						float f = Float.parseFloat(text.substring(0, index));
						if (f > 0F) {
							tv.setTextColor(redColor);
						} else if (f < 0F) {
							tv.setTextColor(greenColor);
						} else {
							tv.setTextColor(grayColor);
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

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
}
