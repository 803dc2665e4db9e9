/*
 * General list adapter for popup rows: each row is a map whose values fill the TextViews listed in
 * viewIds, paired with keys by index. Only the title view changes its text color for the selected
 * row, and the whole row switches between the selected and normal background colors. Views are
 * inflated once and their children cached in the view's tag.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

/**
 * popwin List Adapter 列表通用Adapter
 * 
 */
public class PopwinListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Defaults to 0, so the first row starts selected.
	 */
	public int selectedPosition=0;
	private List items;
	private LayoutInflater inflater;
	private int layoutId;
	private String[] keys;
	private int[] viewIds;
	private final int selectedTextColor;
	private final int normalTextColor;

	public PopwinListAdapter(Context context, List list, int layoutId,
			String[] keys, int[] viewIds) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Text colors apply only to the tv_title_popwin_item view.
		selectedTextColor=context.getResources().getColor(R.color.c_FFBF00);
		normalTextColor=context.getResources().getColor(R.color.c_EFEFEF);
		
		// Background colors are set here although the fields are declared further down;
		// normalColor can later be replaced by setNormalColor.
		selectedColor=context.getResources().getColor(R.color.c_595959);
		normalColor=context.getResources().getColor(R.color.c_333333);
	}

	/**
	 * 得到Item视图
	 * 
	 * @param position
	 * @param convertView
	 * @param parentView
	 * @param layoutId
	 */
	private View getRowView(int position, View convertView,
			ViewGroup parentView, int layoutId) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parentView, false);
			View[] holders = new View[viewIds.length];
			for (int i = 0, len = viewIds.length; i < len; i++) {
				holders[i] = convertView.findViewById(viewIds[i]);
			}
			convertView.setTag(holders);
		}
		bindRow(position, convertView);
		if (selectedPosition == position){
			convertView.setBackgroundColor(getSelectedColor());
		}else{
			convertView.setBackgroundColor(getNormalColor());
		}
		return convertView;
	}

	/**
	 * 绑定数据
	 * 
	 * @param position
	 * @param convertView
	 */
	private void bindRow(int position, View convertView) {
		if (items.size() <= position) {
			return;
		}
		// 得到对应行的数据
		Map rowMap = (Map) items.get(position);
		if (rowMap == null) {
			return;
		}
		View[] holders = (View[]) convertView.getTag();
		String[] keys = this.keys;
		// 取控件的个数
		int viewCount = viewIds.length;
		for (int j = 0; j < viewCount; j++) {
			if (holders[j] != null && holders[j] instanceof TextView) {
				switch (holders[j].getId()) {
				// Other TextViews keep their layout or recycled color; only the title is
				// recolored.
				case R.id.tv_title_popwin_item:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(selectedTextColor);
					} else {
						((TextView) holders[j]).setTextColor(normalTextColor);
					}
					break; 
				default:
					break;
				}
				Object value = rowMap.get(keys[j]);
				String valueStr = value == null ? "" : value.toString();
				((TextView) holders[j]).setText(valueStr);
			}
		}
	}

	
	private int selectedColor;
	private int normalColor;
	public int getSelectedColor() {
		return selectedColor;
	}

	/**
	 * Only affects rows bound after the call, because the list is not refreshed here.
	 */
	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}
	public int getNormalColor() {
		return normalColor;
	}

	/**
	 * Does not refresh; the caller must call notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent, layoutId);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
