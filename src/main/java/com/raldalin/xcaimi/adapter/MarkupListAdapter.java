/*
 * Generic quote list adapter: each row is a map, and views in the row layout are paired with map
 * keys by index. Before filling texts, bindRow reads the row's "markup" value to pick a red, green
 * or grey icon and price color by its sign. The selected row gets white text on the selected
 * background color, and a click on the dynProperty button posts a message to the activity. Views
 * are inflated once and their children cached in the tag, as in the other adapters here.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raldalin.xcaimi.R;

import java.util.List;
import java.util.Map;

/**
 * markup List Adapter 行情的列表通用Adapter
 * 
 */
public class MarkupListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Defaults to 0, so the first row is highlighted before any selection is made.
	 */
	public int selectedPosition=0;
	private List items;
	private LayoutInflater inflater;
	private int layoutId;
	private String[] keys;
	private int[] viewIds;
	private final Drawable greenIcon;
	private final Drawable redIcon;
	private final Drawable greyIcon;
	private final int darkColor ;
	private final int whiteColor ;
	private final int grayColor;
	private final int darkGrayColor;
	private final int greenColor;
	private final int redColor;

	public MarkupListAdapter(Context context, List list, int layoutId,
			String[] keys, int[] viewIds) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The three icons are loaded once and the same Drawable objects are reused as backgrounds
		// for every row's button.
		greenIcon = context.getResources().getDrawable(
				R.drawable.green);
		redIcon = context.getResources().getDrawable(R.drawable.red);
		greyIcon = context.getResources().getDrawable(R.drawable.grey);
		
		darkColor=context.getResources().getColor(R.color.c_2E3B4C);
		whiteColor=context.getResources().getColor(R.color.white);
		grayColor=context.getResources().getColor(R.color.c_999999);
		darkGrayColor=context.getResources().getColor(R.color.darkgray);
		greenColor=context.getResources().getColor(R.color.markup_green);
		redColor=context.getResources().getColor(R.color.markup_red);
		
		// selectedColor and normalColor are declared further down but are set only here.
		selectedColor=context.getResources().getColor(R.color.c_006EFF);
		normalColor=context.getResources().getColor(R.color.c_F5F5F5);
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
		// A null markup is treated as "0", giving the zero case.
		Object obj = rowMap.get("markup");
		String markupStr = null;
		if (obj == null) {
			markupStr = "0";
		} else {
			markupStr = obj.toString();
		}
		// Only values ending in "%" are parsed. "1.25%" gives 1.25, which is red, and "-0.50%"
		// gives -0.50, which is green. A value without "%" is treated as 0 and shown grey, and
		// non-numeric text before "%" makes parseFloat throw.
		if (markupStr.trim().endsWith("%")) {
			markupStr = markupStr.substring(0, markupStr.indexOf('%'));
		} else {
			markupStr = "0";
		}
		Drawable markupIcon;
		float markupFloat = Float.parseFloat(markupStr);
		int markupColor;
		// Positive markup uses red, negative uses green and zero uses dark gray with the grey
		// icon.
		if (markupFloat > 0) {
			markupIcon = redIcon;
			markupColor = redColor;
		} else if (markupFloat < 0) {
			markupIcon = greenIcon;
			markupColor = greenColor;
		} else {
			markupIcon = greyIcon;
			markupColor = darkGrayColor;
		}
		for (int j = 0; j < viewCount; j++) {
			if (holders[j] != null && holders[j] instanceof TextView) {
				switch (holders[j].getId()) {
				case R.id.stockName:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(whiteColor);
					} else {
						((TextView) holders[j]).setTextColor(darkColor);
					}
					break;
				case R.id.stockCode:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(whiteColor);
					} else {
						((TextView) holders[j]).setTextColor(grayColor);
					}
					break;
				// The current price takes the markup color unless its row is selected.
				case R.id.currPrice:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(whiteColor);
					} else {
						((TextView) holders[j]).setTextColor(markupColor);
					}
					break;
				// Button is a TextView, so it passes the instanceof check. It gets the markup icon
				// as its background and a fresh click listener, and its text is also set below.
				case R.id.dynProperty:
					Button btn = (Button) holders[j];
					btn.setBackgroundDrawable(markupIcon);
					btn.setOnClickListener(new MessageClickListener(this));
					break;
				default:
					break;
				}
				// Text is set after the switch, so every TextView holder, the button included,
				// shows the value of its paired key.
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
	 * Unlike the other adapters here, this setter refreshes the list itself.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getNormalColor() {
		return normalColor;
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
