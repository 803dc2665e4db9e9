package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * A row whose "isMe" value is "1" uses mineLayout, and every other row uses otherLayout. When
 * hasMore is set, a "load more" button follows the last row.
 */
public class CommentListAdapter extends BaseAdapter {

	Context context;

	private List data;
	private int mineLayout;
	private int otherLayout;
	private String[] fromKeys;
	private int[] toIds;
	private LayoutInflater inflater;
	AdapterView listView;

	private ImageLoader imageLoader;

	private int count;
	private boolean hasMore;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context where the View associated with this adapter
	 *            is running
	 * @param listView
	 *            The list whose image views are looked up by tag when an
	 *            image has been loaded
	 * @param data
	 *            A List of Maps. Each entry in the List corresponds to one row
	 *            in the list. The Maps contain the data for each row, and
	 *            should include all the entries specified in "from"
	 * @param mineLayout
	 *            layout for rows whose "isMe" value is "1"
	 * @param otherLayout
	 *            layout for all other rows
	 * @param from
	 *            A list of column names that will be added to the Map associated
	 *            with each item.
	 * @param to
	 *            The views that should display column in the "from" parameter.
	 *            The first N views in this list are given the values of the
	 *            first N columns in the from parameter.
	 * @param hasMore
	 *            whether a button for loading more data is shown at the end
	 */
	public CommentListAdapter(Context context, AdapterView listView, List data, int mineLayout, int otherLayout, String[] from, int[] to, boolean hasMore) {

		this.context = context;
		setData(data, hasMore);
		this.mineLayout = mineLayout;
		this.otherLayout = otherLayout;
		this.fromKeys = from;
		this.toIds = to;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listView = listView;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Defines how to set the views values to the UI
	 */
	private void bindItem(int position, View view) {

		if (data.size() <= position) {
			return;
		}

		Map dataSet = (Map) data.get(position);
		if (dataSet == null) {
			return;
		}

		final String[] from = fromKeys;
		final int[] to = toIds;
		final int count = to.length;

		for (int i = 0; i < count; i++) {

			// Views are looked up on every bind with no holder. Every row is freshly inflated
			// anyway.
			View v = view.findViewById(to[i]);
			if (null == v) { // view can be null
				continue;
			}

			// The view is hidden first and shown again only when its row has a value. A null or
			// empty value keeps it invisible while still taking space.
			hideViews(v); // 先隐藏，有内容时再显示
			Object obj = dataSet.get(from[i]);

			if (v instanceof Button) {
				// ignore Button
			} else if (v instanceof TextView) {
				if (null != obj && !"".equals(obj)) {
					v.setVisibility(View.VISIBLE);
					((TextView) v).setText(obj.toString());
				}
			} else if (v instanceof ImageView) {
				if (obj == null || "".equals(obj)) {
					continue;
				}
				Object tag = v.getTag();
				String tagTxt = tag == null ? "" : tag.toString();
				// For views tagged localImage the value must be a Boolean, and only true shows the
				// view.
				if (context.getString(R.string.localImage).equals(tagTxt)) {
					if ((Boolean) obj) {
						v.setVisibility(View.VISIBLE);
					}
				} else {
					String path = obj.toString();
					v.setVisibility(View.VISIBLE);
					// The tag combines the path and the position, in the same format
					// MessageListAdapter uses, so the loaded bitmap can be matched to this view.
					v.setTag(path + Constants.fieldSeparator + position);
					v.setOnClickListener(new CommentClickListener(this, position));

					Bitmap contactPortrait = imageLoader.loadBitmap(path, position, new ParentImageCallback(this), true, false);
					if (null == contactPortrait) {
						Bitmap defaultPortrait = BitmapFactory.decodeResource(context.getResources(),
								R.drawable.avatar_medium);
						((ImageView) v).setImageBitmap(defaultPortrait);
					} else {
						((ImageView) v).setImageBitmap(contactPortrait);
					}
				}
			} else if (v instanceof ViewGroup) {
				// ignore ViewGroup
			} else {
				throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
			}
		}
	}

	/**
	 * 直接通过position获取Item
	 * 
	 * @param position
	 */
	public Map getRow(int position) {
		return (Map) data.get(position);
	}

	/**
	 * Uses INVISIBLE, not GONE, so hidden fields keep their space in the row. Children tagged
	 * fillSpace are skipped.
	 */
	public void hideViews(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int count = vg.getChildCount();
			for (int i = 0; i < count; i++) {
				View childview = vg.getChildAt(i);
				if (context.getString(R.string.fillSpace).equals(childview.getTag())) { // 占位的viewgroup不要隐藏
					continue;
				}
				hideViews(childview);
			}
		}
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * A null list is ignored entirely, and hasMore keeps its previous value.
	 */
	public void setData(List data, boolean hasMore) {
		if (data != null) {
			this.data = data;
			count = data.size();
			this.hasMore = hasMore;
		}
	}

	public int getCount() {
		// With 20 rows and hasMore, the count is 21 and position 20 is the button.
		return hasMore ? count + 1 : count;
	}

	/**
	 * The button position has no row, so getItem must not be called for it.
	 */
	public Object getItem(int position) {
		return getRow(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if ((position >= count) && hasMore) {
			Button btn = new Button(context);
			v = btn;
			btn.setTag("moreDataBtn");
			btn.setBackgroundResource(R.drawable.a_btn_bg_more);
			btn.setOnClickListener(new MoreClickListener(context));
			// The height of 60 is in pixels, not dp.
			btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 60));
		} else {
			Map map = (Map) data.get(position);
			// String.valueOf accepts a null value, which becomes "null", as well as a numeric 1,
			// so both "1" and 1 select mineLayout.
			boolean isMine = String.valueOf(map.get("isMe")).equalsIgnoreCase("1");
			if (isMine) {
				// Row views are always inflated fresh, because a recycled view could be the button
				// or the other layout.
				v = inflater.inflate(mineLayout, parent, false);
			} else {
				v = inflater.inflate(otherLayout, parent, false);
			}
			bindItem(position, v);
		}
		return v;
	}

	public void notifyDataSetChanged() {
		// Resyncs count with the list before observers call getCount.
		count = data == null ? 0 : data.size();
		super.notifyDataSetChanged();
	}
}
