/*
 * Backs a list of stock rows, each a map, and shows an add button on rows whose "isMyStock" flag
 * is 0 or absent. getView inflates the row layout once per recycled view and caches its child
 * views in an array stored in the view's tag. bindRow then copies map values into the TextViews by
 * pairing keys[j] with viewIds[j]. Other rows hide the button and show a yield text instead.
 * selectedPosition, set by the caller, switches the row to white text on a blue background. Clicks
 * are handed to AddStockClickListener, which reads this adapter's context.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票列表Adapter，未加入自选的股票显示添加按钮
 * 
 */
public class AddStockAdapter extends BaseAdapter {

	Context context;
	/**
	 * -1 matches no position because positions start at 0, so no row is highlighted until a caller
	 * sets one.
	 */
	public int selectedPosition=-1;
	private List items;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Parallel to viewIds: keys[j] is the map key shown in the view with id viewIds[j], so keys
	 * must be at least as long as viewIds.
	 */
	private String[] keys;
	private int[] viewIds;
	private final int darkColor ;
	private final int whiteColor ;
	private final int grayColor;
	private final int blueColor ;
	private final int lightGrayColor ;
	
	public AddStockAdapter(Context context, List list, int layoutId,
			String[] keys, int[] viewIds) {
		this.context = context;
		this.items = list;
		this.layoutId = layoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Colors are resolved once here, so getView does no resource lookups per row.
		darkColor=context.getResources().getColor(R.color.c_2E3B4C);
		whiteColor=context.getResources().getColor(R.color.white);
		grayColor=context.getResources().getColor(R.color.c_999999);
		blueColor=context.getResources().getColor(R.color.c_006EFF);
		lightGrayColor=context.getResources().getColor(R.color.c_F5F5F5);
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
		short defaultType = 0;
		// Only a freshly inflated view builds the holder array; a recycled view already carries it
		// in its tag, which bindRow reads back.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parentView, false);
			View[] holders = new View[viewIds.length];
			for (int i = 0, len = viewIds.length; i < len; i++) {
				holders[i] = convertView.findViewById(viewIds[i]);
			}
			convertView.setTag(holders);
		}
		bindRow(position, convertView);
		// These two views are found by id on every bind, so the row layout must contain both ids
		// even if they are not in viewIds.
		TextView tv_yield=(TextView)convertView.findViewById(R.id.tv_yield_add);
		Button btn_add=(Button)convertView.findViewById(R.id.btn_add_stock);
		HashMap rowMap = (HashMap)getItem(position);
		// A null row or a missing flag counts as 0, which shows the add button; a present flag
		// must be an Integer or the cast fails.
		int isMyStock = rowMap!=null?(rowMap.get("isMyStock")==null?0:(Integer)rowMap.get("isMyStock")):0;
		if (isMyStock == 0) {
			btn_add.setVisibility(View.VISIBLE);
			tv_yield.setVisibility(View.GONE);
			 String stockCode =  rowMap==null?"":(String)rowMap.get("stockCode");
			 String	marketType =  rowMap==null?"":(String)rowMap.get("marketType");
			 // A present row must hold "stockType" as a Short, because the cast and unboxing fail
			 // on any other value.
			 short stockType =   rowMap!=null?(Short)rowMap.get("stockType"):defaultType;
			 // A new listener is set on each bind because a recycled button may now belong to a
			 // different row and must carry this row's fields.
			 btn_add.setOnClickListener(new AddStockClickListener(this, stockCode, marketType, stockType, position));  
		}else{
			btn_add.setVisibility(View.GONE);
			// Both branches set a color because a recycled view keeps whatever color its previous
			// row had.
			if (selectedPosition == position){
				tv_yield.setTextColor(whiteColor);
			}else{
				tv_yield.setTextColor(grayColor);
			}
			tv_yield.setVisibility(View.VISIBLE); 
		}
		if (selectedPosition == position){
			convertView.setBackgroundColor(blueColor);
		}else{
			convertView.setBackgroundColor(lightGrayColor);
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
		// With an out-of-range position the row keeps its old text, since nothing is cleared.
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
			// Ids missing from the layout give null holders and are skipped; non-TextView holders
			// get no text.
			if (holders[j] != null && holders[j] instanceof TextView) {
				((TextView) holders[j]).setText(valueStr);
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
				default:
					break;
				}
			 }
		}
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged for the highlight to
	 * move.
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
