/*
 * Backs the editable list of saved stocks, each row a map whose values fill TextViews paired with
 * keys by index. editMode and selectedPosition together decide which rows show the delete button.
 * Outside edit mode only the selected row swaps its list text for the button, shows the active
 * delete icon and gets a DeleteClickListener. In edit mode every row hides the button.
 * DeleteClickListener reads this adapter's context and items.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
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
 * 自选股编辑列表Adapter
 * 
 */
public class StockEditAdapter extends BaseAdapter {

	Context context;
	/**
	 * -1 matches no row, so no delete button shows until a row is selected.
	 */
	public int selectedPosition=-1;
	private List items;
	private LayoutInflater inflater;
	private int layoutId;
	private String[] keys;
	private int[] viewIds;
	private final int darkGrayColor;
	private final int whiteColor ;
	private final int grayColor;
	private final int lightGrayColor;
	/**
	 * Loaded from the same color resource as lightGrayColor, so selected and other rows share one
	 * background; selection shows only through the button and icon.
	 */
	private final int altBackgroundColor;
	
	public StockEditAdapter(Context context, List list, int layoutId,
			String[] keys, int[] viewIds) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		darkGrayColor=context.getResources().getColor(R.color.gray_4c4c4c); 
		whiteColor=context.getResources().getColor(R.color.white);
		grayColor=context.getResources().getColor(R.color.c_999999);
		lightGrayColor=context.getResources().getColor(R.color.c_F5F5F5);
		
		altBackgroundColor = this.context.getResources().getColor(R.color.c_F5F5F5);
	}

	/**
	 * 得到Item视图
	 * 
	 * @param position
	 * @param convertView
	 * @param parentView
	 * @param layoutId
	 */
	private View getRowView(int position, View convertView,ViewGroup parentView, int layoutId) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parentView, false);
			View[] holders = new View[viewIds.length];
			for (int i = 0, len = viewIds.length; i < len; i++) {
				holders[i] = convertView.findViewById(viewIds[i]);
			}
			convertView.setTag(holders);
		}
		bindRow(position, convertView);
		// Looked up by id on each bind, so the row layout must contain tv_list, btn_delete and
		// tv_delete_flag.
		TextView tv_list = (TextView) convertView.findViewById(R.id.tv_list);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
		TextView tv_delete_sign = (TextView) convertView.findViewById(R.id.tv_delete_flag);
		// In edit mode selection has no visible effect apart from the background: every row hides
		// the button and shows the plain delete icon.
		if (editMode == true) {
			if (selectedPosition == position){
				convertView.setBackgroundColor(lightGrayColor);
			}else{
				convertView.setBackgroundColor(altBackgroundColor);
			}
			btn_delete.setVisibility(View.GONE); 
			tv_list.setVisibility(View.VISIBLE);
			tv_delete_sign.setBackgroundResource(R.drawable.delete);
		}else{
			if (selectedPosition == position){
				convertView.setBackgroundColor(lightGrayColor);
				tv_list.setVisibility(View.GONE);
				btn_delete.setVisibility(View.VISIBLE);
				tv_delete_sign.setBackgroundResource(R.drawable.delete_active);
				// 初始化删除按钮.
				btn_delete.setOnClickListener(new DeleteClickListener(this, position));
			}else{
				convertView.setBackgroundColor(altBackgroundColor); 
				btn_delete.setVisibility(View.GONE);
				tv_list.setVisibility(View.VISIBLE);  
				tv_delete_sign.setBackgroundResource(R.drawable.delete);
			}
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
			Object value = rowMap.get(keys[j]);
			String valueStr = value == null ? "" : value.toString();
			if (holders[j] != null && holders[j] instanceof TextView) {
				((TextView) holders[j]).setText(valueStr);
				switch (holders[j].getId()) {
				// Name and code colors are the same whether or not the row is selected.
				case R.id.stockName:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(darkGrayColor);
					} else {
						((TextView) holders[j]).setTextColor(darkGrayColor);
					}
					break; 
				case R.id.stockCode:
					if (selectedPosition == position) {
						((TextView) holders[j]).setTextColor(grayColor);
					} else {
						((TextView) holders[j]).setTextColor(grayColor);
					}
					break;
				default:
					break;
				}
			 }
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
	/**
	 * Starts false; setEditMode does not refresh, so the caller must call notifyDataSetChanged.
	 */
	public boolean editMode = false;
	public void setEditMode(boolean b){
		editMode = b;
	}
	public boolean isEditMode() {
		return editMode;
	}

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
