/*
 * Turns each row of the rank table into a horizontal strip of single-line, centred text cells.
 * Each cell takes its width from the matching table field, plus an equal share of any spare space.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.util.DisplayUtil;
import com.raldalin.xcaimi.vtrade.model.TableField;

//适配器加载数据
class RankTableAdapter extends BaseAdapter {
	final VtradeRankActivity activity;
	private Context context;

	public RankTableAdapter(VtradeRankActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.rankInfo.getRows().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankInfo.getRows().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is a string array whose length sets the number of cells; the fields array needs
		// at least that many entries.
		String[] data = (String[]) activity.rankInfo.getRows().get(position);
		TableField[] field = activity.rankInfo.getFields();

		// A new layout is built on every call and convertView is ignored.
		LinearLayout layout = new LinearLayout(context);

		for (int i = 0; i < data.length; i++) {
			TextView info = new TextView(layout.getContext());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DisplayUtil.dp2px(context, field[i].getFieldWidth().intValue()),
					DisplayUtil.dp2px(context, 40.0F));
			if(i>0){
				// Every cell after the first starts one pixel to the left, so neighbouring cells
				// overlap by a pixel instead of sitting side by side.
				params.setMargins(-1, 0, 0, 0);
			}
		    params.weight = 1;
		    info.setLayoutParams(params);
			
			info.setBackgroundResource(R.drawable.white_bg);
			info.setGravity(android.view.Gravity.CENTER);
			info.setTextSize(13);
			info.setText(data[i]);
			info.setSingleLine(true);
			layout.addView(info);
		}
		return layout;
	}
}
