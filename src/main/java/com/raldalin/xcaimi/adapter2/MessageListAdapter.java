/*
 * Binds a list of Maps to rows of one layout, where each Integer key is a view id and its value is
 * that view's content. A recycled row is first hidden by hideViews, then bindItem fills the views
 * that have content and reveals them and their ancestors with showParents. Image paths go to an
 * ImageLoader, whose callback finds the ImageView again by its tag. The row count is cached and
 * refreshed by setData, appendData, clear and notifyDataSetChanged.
 */
package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

public class MessageListAdapter extends BaseAdapter {

	Context context;

	private List data;
	private int layoutRes;
	private LayoutInflater inflater;
	AdapterView listView;

	private ImageLoader imageLoader;

	private int count;
	private boolean hasMore;

	// 避免多次调用getString，加载去一个缓存
	private final String standingTag;
	private final String localTag;

	public MessageListAdapter(Context context, AdapterView listView, List data, int layout, boolean hasMore) {

		this.context = context;
		setData(data, hasMore);
		this.layoutRes = layout;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listView = listView;
		imageLoader = new ImageLoader(context);
		standingTag = this.context.getString(R.string.standingImage);
		localTag = this.context.getString(R.string.localImage);
	}

	/**
	 * Keys that are not Integers are skipped, as are ids not found in the row; Buttons are left
	 * untouched, and any view other than a TextView or ImageView, a ViewGroup included, throws
	 * IllegalStateException.
	 */
	private void bindItem(int position, View view) {

		if (data.size() <= position) {
			return;
		}

		Map dataSet = (Map) data.get(position);
		if (dataSet == null) {
			return;
		}

		for (Object key : dataSet.keySet()) {
			if (key instanceof Integer) {
				View v = view.findViewById((Integer) key);
				if (null == v) { // view can be null
					continue;
				}
				Object obj = dataSet.get(key);
				if (v instanceof Button) {
					// ignore Button
				} else if (v instanceof TextView) {
					if (null != obj && !"".equals(obj)) {
						showParents(v);
						((TextView) v).setText(obj.toString());
					}
				} else if (v instanceof ImageView) {
					if (obj == null || "".equals(obj)) {
						continue;
					}
					Object tag = v.getTag();
					String tagTxt = tag == null ? "" : tag.toString();
					// An ImageView tagged localTag expects a Boolean value: true shows it, false
					// leaves it hidden, and any other value type throws ClassCastException.
					if (localTag.equals(tagTxt)) {
						if ((Boolean) obj) {
							showParents(v);
						}
					} else {
						String path = obj.toString();
						showParents(v);
						// ImageLoadCallback finds the view again by this tag, e.g. path "a.png" at
						// position 3 becomes "a.png" + separator + "3"; it also replaces the
						// original tag.
						v.setTag(path + Constants.fieldSeparator + position);
						v.setOnClickListener(new ImageClickListener(this, position));

						Bitmap bitmap = imageLoader.loadBitmap(path, position, new ImageLoadCallback(this), true, true);
						if (null == bitmap) {
							Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
									R.drawable.avatar_medium);
							((ImageView) v).setImageBitmap(defaultBitmap);
						} else {
							((ImageView) v).setImageBitmap(bitmap);
						}
					}
				} else {
					throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
				}
			}
		}
	}

	private int updateCount() {
		return count = (data == null || data.size() == 0) ? 0 : data.size();
	}

	/**
	 * Needed because hideViews sets whole containers GONE, and a visible child inside a GONE
	 * parent is still not drawn; the walk stops at the first visible ancestor or a non-View
	 * parent.
	 */
	private void showParents(View v) {
		v.setVisibility(View.VISIBLE);
		ViewParent parent = v.getParent();
		while (null != parent && parent instanceof View) {
			View vparent = (View) parent;
			if (View.VISIBLE == vparent.getVisibility()) { // 节点的父节点只要可见就不需要再向上查询了
				break;
			}
			vparent.setVisibility(View.VISIBLE);
			parent = parent.getParent();
		}
	}

	public Map getRow(int position) {
		return (Map) data.get(position);
	}

	/**
	 * Empties the held list in place, which is the caller's own list object; with a null list only
	 * count and hasMore are reset and observers are not notified.
	 */
	public void clear() {
		if (data != null) {
			data.clear();
			this.notifyDataSetChanged();
		}
		count = 0;
		hasMore = false;
	}

	public void hideViews(View view) {
		if (view == null || standingTag.equals(view.getTag())) { // 标记为常驻的view始终显示
			return;
		}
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
		// GONE rather than INVISIBLE, so views without content take no space; showParents reverses
		// this for each view that gets content.
		view.setVisibility(View.GONE);
	}

	public void setData(List data, boolean hasMore) {
		this.hasMore = hasMore;
		// A null list drops the old list and reports zero rows.
		if (data == null) {
			this.data = null;
			count = 0;
		} else {
			this.data = data;
			count = data.size();
		}
	}

	/**
	 * A null moreData only updates hasMore and the count; otherwise rows are added to the held
	 * list itself, or moreData becomes that list when none is held. Observers are not notified
	 * here.
	 */
	public void appendData(List moreData, boolean hasMore) {
		if (moreData != null) {
			if (data == null) {
				data = moreData;
			} else {
				data.addAll(moreData);
			}
		}
		this.hasMore = hasMore;
		updateCount();
	}
	
	/**
	 * Returns the cached count, so a list changed elsewhere is not reflected until
	 * notifyDataSetChanged or a setter recounts; hasMore adds no extra row here.
	 */
	public int getCount() {
		return count;
	}

	public Object getItem(int position) {
		return getRow(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if ((convertView == null) || (// 没有view
		("moreDataBtn".equals(convertView.getTag())))) {// 上一个view已经显示为moreDataBtn
			// A row last used as the "moreDataBtn" is not of this layout, so a new one is
			// inflated; freshly inflated rows are bound without being hidden first.
			v = inflater.inflate(layoutRes, parent, false);
		} else {
			v = convertView;
			hideViews(v);
		}
		bindItem(position, v);

		return v;
	}

	public void notifyDataSetChanged() {
		updateCount();
		super.notifyDataSetChanged();
	}
}
