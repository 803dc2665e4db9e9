/*
 * Binds list rows from maps whose Integer keys are view ids in an inflated row layout and whose
 * values are the text, image URL, show flag or nested map to display. getView recycles a row by
 * hiding its whole subtree with hideView, then bindView re-shows only the views that have a
 * non-empty value, and showView reveals any hidden ancestors. Images come through ImageLoader, and
 * the target view is tagged with URL, separator and position so the load callbacks can find it
 * again through listView. While hasMore is set, one extra trailing position shows a load-more
 * button.
 */
package com.raldalin.xcaimi.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.config.Constants;
import com.raldalin.xcaimi.net.ImageLoader;
import com.raldalin.xcaimi.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * multi field adapter
 */
public class WeiboListAdapter extends BaseAdapter {

	/**
	 * The listener classes read this and cast it to AbstractActivity.
	 */
	Context context;
	private List<Map> data;
	private int layoutRes;
	private LayoutInflater inflater;
	/**
	 * Number of data rows, kept in step with data by updateCount; getCount may add one for the
	 * load-more button.
	 */
	private int count;
	/**
	 * The load callbacks search this for the view tagged with a finished image's URL and position.
	 */
	AdapterView listView;
	private ImageLoader imageLoader;
	/**
	 * Views with this tag are never hidden by hideView, and neither are their subtrees.
	 */
	private final String standingImageTag;
	/**
	 * An ImageView with this tag takes a Boolean show flag as its value instead of a URL.
	 */
	private final String localImageTag;

	@SuppressWarnings("unchecked")
	public WeiboListAdapter(Context context, AdapterView listView, List<Map> data, int layoutRes,
			boolean hasMore) {
		this.context = context;
		setData(data, hasMore);
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listView = listView;
		this.imageLoader = new ImageLoader(context);
		standingImageTag = this.context.getString(R.string.standingImage);
		localImageTag = this.context.getString(R.string.localImage);
	}

	/**
	 * 移除值为空或为空列表的字段
	 */
	private HashMap removeEmptyEntries(Object value) {
		// Entries are removed from the map in place, so the row's own data loses them. A value
		// that is not a HashMap fails the cast and yields null. Example: {a="", b=[], c="x"}
		// leaves {c="x"}.
		HashMap stockLabelEntries = null;
		try {
			stockLabelEntries = (HashMap) value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != stockLabelEntries) {
			Iterator itor = stockLabelEntries.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry entry = (Map.Entry) itor.next();
				Object obj = entry.getValue();
				if (obj == null || "".equals(obj)) {
					itor.remove();
				} else if (obj instanceof List) {
					if (((List) obj).size() == 0) {
						itor.remove();
					}
				}
			}
		}
		return stockLabelEntries;
	}

	@SuppressWarnings("unchecked")
	private void bindView(int position, View view) {
		// A position past the list end, or a null row map, leaves the row unbound.
		if (data.size() <= position) {
			Log.w("WeiboListAdapter", "mData.size() <= position");
			return;
		}
		Map dataSet = data.get(position);
		if (dataSet == null) {
			Log.w("WeiboListAdapter", "dataSet == null");
			return;
		}
		Set<Object> allKeys = dataSet.keySet();
		// Only Integer keys are bound, as view ids. Other keys, such as quoteUserName or blogId,
		// carry extra data that is read while binding.
		for (Object index : allKeys) {
			if (!(index instanceof Integer)) {
				continue;
			}
			View v = view.findViewById(((Integer) index).intValue());
			if (null == v) {
				continue;
			}
			Object value = dataSet.get(index);
			// Button is checked before TextView because a Button is also a TextView. The ViewGroup
			// branches come after ImageView, and any other view type throws.
			if (v instanceof Button) {
				if (value == null || "".equals(value)) {
					continue;
				}
				showView(v);
				((Button) v).setText(value.toString());
				// The text "自己" hides the button, "加关注" gives it the button_blue background, and
				// any other text gives button_light.
				if ("自己".equals(value.toString())) {
					((Button) v).setVisibility(View.INVISIBLE);
				}else if ("加关注".equals(value.toString())) {
					((Button) v).setBackgroundResource(R.drawable.button_blue);
				} else {
					((Button) v).setBackgroundResource(R.drawable.button_light);
				}
				v.setOnClickListener(new PositionClickListener(this, position));
			} else if (v instanceof TextView) {
				if (value == null || "".equals(value)) {
					continue;
				}
				showView(v);
				((TextView) v).setText(value.toString());
			} else if (v instanceof ImageView) {
				if (value == null || "".equals(value)) {
					continue;
				}
				Object imgTag = v.getTag();
				// A missing tag becomes an empty string so the toString call below cannot fail.
				if (imgTag == null) {
					imgTag = "";
				}
				if (localImageTag.equals(imgTag.toString())) {
					// The value must be a Boolean here; false leaves the view as hideView left it.
					boolean isNeedShow = (Boolean) value;
					if (isNeedShow) {
						showView(v);
					}
				} else {
					String url = value.toString();
					showView(v);
					// The tag is set before loading so that a callback firing later can find this
					// view. A recycled view gets a new tag, which makes a stale result miss it.
					v.setTag(url + Constants.fieldSeparator + position);
					v.setOnClickListener(new WeiboListImageClickListener(this, position));
					// A non-null return is shown at once; otherwise the bitmap arrives later
					// through BitmapLoadCallback.
					Bitmap bmp = imageLoader.loadBitmap(url, position, new BitmapLoadCallback(this), true, false);
					if (bmp != null) {
						((ImageView) v).setImageBitmap(bmp);
					}
				}
			} else if (v instanceof ViewGroup && v.getId() == R.id.vg_stock_label) {
				if (value == null) {
					continue;
				}
				ViewGroup vg = (ViewGroup) v;
				// Old labels are removed first because the row view may be recycled.
				vg.removeAllViews();
				ArrayList stockLabelEntries = null;
				try {
					stockLabelEntries = (ArrayList) value;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (null == stockLabelEntries || stockLabelEntries.size() == 0) {
					continue;
				}
				showView(vg);
				// 显示股票
				short size = (short) stockLabelEntries.size();
				LinearLayout row = null;
				// Labels are packed two per row: five entries give rows of 2, 2 and 1, and the
				// last row is added after the loop. A null entry or a missing name stops every
				// label after it.
				for (short i = 0; i < size; i++) {
					HashMap stockInfo = (HashMap) stockLabelEntries.get(i);
					if (stockInfo == null) {
						break;
					}
					String stockName = (String) stockInfo.get("stockName");
					if (stockName == null || "".equals(stockName)) {
						break;
					}
					String stockCode = (String) stockInfo.get("stockCode");
					if (row == null) {
						row = new LinearLayout(vg.getContext());
						row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
								AbsListView.LayoutParams.WRAP_CONTENT));
						row.setOrientation(LinearLayout.HORIZONTAL);
					}
					TextView tv = new TextView(row.getContext());
					// Each label is 80dp wide, with 10dp top and right margins.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							DisplayUtil.dp2px(context, 80),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, DisplayUtil.dp2px(context, 10), DisplayUtil.dp2px(context, 10), 0);
					tv.setLayoutParams(lp);
					tv.setText(stockName);
					tv.setTextColor(0xFFFFFFFF);
					tv.setTextSize(16);
					tv.setBackgroundResource(R.drawable.blue);
					tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					tv.setOnTouchListener(new LabelTouchListener(this));
					tv.setOnClickListener(new StockLabelClickListener(this, stockCode, stockInfo, stockName));
					row.addView(tv);
					if (row != null && row.getChildCount() == 2) {
						vg.addView(row);
						row = null;
					}
				}
				if (row != null) {
					vg.addView(row);
				}
			} else if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				// Here the value is a map from child view ids to content, and empty entries are
				// dropped first.
				HashMap stockLabelEntries = removeEmptyEntries(value);
				if (null != stockLabelEntries && stockLabelEntries.size() != 0) {
					Set keys = stockLabelEntries.keySet();
					Iterator entryItor = keys.iterator();
					while (entryItor.hasNext()) {
						// Each key must be an Integer, or the cast throws.
						int key = (Integer) entryItor.next();
						View viewInVg = vg.findViewById(key);
						Object entryValue = stockLabelEntries.get(key);
						String strEntryValue = entryValue == null ? "" : entryValue.toString();
						if (viewInVg instanceof TextView && !strEntryValue.equals("")) {// 设置内容
							showView(viewInVg);
							if (viewInVg.getId() == R.id.tv_quoteWeibo_content) {// 如果是转发微博的微博文本，需展示转发微博人的信息
								// The quoted author's name and VIP flag come from non-Integer keys
								// of the same row map; a missing flag counts as false.
								String quoteMan = (String) dataSet.get("quoteUserName");
								Boolean quoteManIsVip = (Boolean) dataSet.get("quoteUserIsVip");
								if (quoteManIsVip == null) {
									quoteManIsVip = false;
								}
								int vipTagStart = 0;
								if (quoteMan != null && quoteMan.length() > 0) {
									if (quoteManIsVip) {
										strEntryValue = quoteMan + " v： " + strEntryValue;
									} else {
										strEntryValue = quoteMan + "： " + strEntryValue;
									}
									vipTagStart = quoteMan.length();
								}
								Long quoteBlogId = (Long) dataSet.get("quoteBlogId");
								if (quoteBlogId != null && quoteBlogId > 0) {
									strEntryValue += "【博文】";
								}
								SpannableString spannableStr = new SpannableString(strEntryValue);
								// With quoteMan "ab" and the VIP flag set, the text is "ab v： ..."
								// and vipTagStart is 2. The span then covers index 3, the v, which
								// is drawn as the vip image with 19 by 21 pixel bounds.
								if (vipTagStart > 0 && quoteManIsVip) {
									Drawable vip = context.getResources().getDrawable(R.drawable.vip2);
									vip.setBounds(0, 0, 19, 21);
									ImageSpan imageSpan = new ImageSpan(vip, ImageSpan.ALIGN_BASELINE);
									spannableStr.setSpan(imageSpan, vipTagStart + 1, vipTagStart + 2,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								((TextView) viewInVg).setText(spannableStr);
							} else if (viewInVg.getId() == R.id.tv_weibo_content) {
								Long blogId = (Long) dataSet.get("blogId");
								if (blogId != null && blogId > 0) {
									strEntryValue += "【博文】";
								}
								((TextView) viewInVg).setText(strEntryValue);
							} else {
								((TextView) viewInVg).setText(strEntryValue);
							}
						} else if (viewInVg != null && viewInVg.getId() == R.id.iv_weibo_img && !strEntryValue.equals("")) {
							showView(viewInVg);
							// The view is tagged as in the ImageView branch so
							// DrawableLoadCallback can find it. Unlike that branch, no click
							// listener is attached.
							viewInVg.setTag(strEntryValue + Constants.fieldSeparator + position);
							Drawable drawable = imageLoader.loadDrawable(strEntryValue, position,
									new DrawableLoadCallback(this), true, false);
							if (drawable != null) {
								((ImageView) viewInVg).setImageDrawable(drawable);
							}
						}
					}
				}
			} else {
				throw new IllegalStateException(v.getClass().getName() + " is not a "
						+ " view that can be bounds by this SimpleAdapter");
			}
		}
	}

	private void showView(View v) {
		v.setVisibility(View.VISIBLE);
		// Ancestors hidden by hideView are made visible up the chain until the first one that is
		// already visible; everything above that one is taken to be visible too.
		ViewParent parent = v.getParent();
		while (parent != null && parent instanceof View) {
			View parentView = (View) parent;
			if (parentView.getVisibility() == View.VISIBLE) {
				break;
			} else {
				parentView.setVisibility(View.VISIBLE);
			}
			parent = parent.getParent();
		}
	}

	private int updateCount() {
		// Also returns the new count; a null or empty list gives 0.
		if (data != null && data.size() != 0) {
			this.count = data.size();
		} else {
			this.count = 0;
		}
		return this.count;
	}

	public Map getFirstItem() {
		// Uses the cached count, so the result reflects the list only as of the last setData,
		// append, prepend or notify.
		if (this.count > 0) {
			return getMap(0);
		}
		return null;
	}

	public Map getMap(int position) {
		// position must be below the list size and data must be non-null, or the list lookup
		// fails; the load-more position is not a valid index.
		return (Map) data.get(position);
	}

	public void hideView(View root) {
		if (null == root) {
			return;
		}
		// A view tagged standingImage keeps its state, and so does its whole subtree. Children
		// tagged fillSpace are skipped. Every other view is hidden depth first, children before
		// their parent.
		if (!standingImageTag.equals(root.getTag())) {
			if (root instanceof android.view.ViewGroup) {
				ViewGroup vg = (ViewGroup) root;
				int childs = vg.getChildCount();
				for (int child = 0; child < childs; child++) {
					View childView = vg.getChildAt(child);
					Object tagObj = childView.getTag();
					if (context.getString(R.string.fillSpace).equals(tagObj)) {// fill space
					} else {
						hideView(childView);
					}
				}
			}
			root.setVisibility(View.GONE);
		}
	}

	/**
	 * The list is kept by reference, so later appends, prepends and clear change the caller's
	 * list. A null list drops the held reference and sets count to 0.
	 */
	public void setData(List<Map> data, boolean hasMore) {
		// Does not notify the list view; callers call notifyDataSetChanged themselves.
		this.hasMore = hasMore;
		if (data == null) {
			this.data = null;
			this.count = 0;
		} else {
			this.data = data;
			this.count = data.size();
		}
	}

	/**
	 * True while a load-more button is shown after the last row.
	 */
	private boolean hasMore;

	public Map getLastItem() {
		if (this.count > 0) {
			return getMap(this.count - 1);
		}
		return null;
	}

	public void prependData(List<Map> data, boolean hasMore) {
		if (data != null) {
			// With no held list, the given list is adopted by reference; otherwise its items are
			// inserted at the front of the held list. Nothing is notified.
			if (this.data == null) {
				this.data = data;
			} else {
				this.data.addAll(0, data);
			}
		}
		this.hasMore = hasMore;
		updateCount();
	}

	public List<Map> getData() {
		return data;
	}

	public void appendData(List<Map> data, boolean hasMore) {
		if (data != null) {
			// As in prependData, except that items go to the end of the held list.
			if (this.data == null) {
				this.data = data;
			} else {
				this.data.addAll(data);
			}
		}
		this.hasMore = hasMore;
		updateCount();
	}

	public void clear() {
		if (data != null) {
			// Empties the held list, which is the caller's own list if setData supplied it; with
			// no list held, no notification is sent.
			data.clear();
			this.notifyDataSetChanged();
		}
		this.count = 0;
		this.hasMore = false;
	}

	@Override
	public int getCount() {
		// With hasMore, one more position holds the load-more button.
		return hasMore ? this.count + 1 : this.count;
	}

	@Override
	public Object getItem(int position) {
		return getMap(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when data is prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The load-more button is built anew each time and tagged moreDataBtn, so if it comes back
		// as convertView it is not reused as a data row.
		if (position >= count && hasMore) {
			Button btn = new Button(context);
			btn.setTag("moreDataBtn");
			btn.setText(R.string.list_footer_more);
			btn.setBackgroundResource(R.drawable.a_btn_bg_more);
			btn.setOnClickListener(new MoreClickListener(context));
			btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 60));
			return btn;
		}
		// A recycled row is hidden in full first so fields absent from the new row map do not keep
		// the old row's content. A freshly inflated row keeps the layout's own visibility.
		if (convertView != null && !"moreDataBtn".equals(convertView.getTag())) {
			hideView(convertView);
		} else {
			convertView = inflater.inflate(layoutRes, parent, false);
		}
		bindView(position, convertView);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// count is refreshed before the base class notifies, so getCount answers from the current
		// list size.
		updateCount();
		super.notifyDataSetChanged();
	}
}
