/*
 * Shows a pickable list of stocks with code, spelling and name per row. The constructor copies
 * each StockInfo's fields into parallel arrays, so the adapter works on a snapshot and later
 * changes to the list are not seen. getItem returns the stock code string at a position, not the
 * StockInfo.
 */
package com.raldalin.xcaimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.stock.data.StockInfo;

import java.util.List;

public class ChooseStockAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] codes;
	private String[] spells;
	private String[] names;
	private short[] types;

	/**
	 * Every element of list must be a StockInfo or the cast fails; an empty list gives zero-length
	 * arrays and an empty list view.
	 */
	public ChooseStockAdapter(Context context,List list) {
		int len=list.size();
		inflater = LayoutInflater.from(context);
		codes=new String[len];
		spells=new String[len];
		names=new String[len];
		types=new short[len];
		for(int i=0;i<len;i++){
			StockInfo wrapper=(StockInfo)list.get(i);
			codes[i]=wrapper.getCode();
			spells[i]=wrapper.getPy();
			names[i]=wrapper.getName();
			types[i]=wrapper.getStockType();
		}
	}

	@Override
	public int getCount() {
		return codes.length;
	}

	@Override
	public Object getItem(int position) {
		return codes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; recycled rows are reused and their three TextViews
		// are looked up again by id on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choose_stock_item, null);
		}

		final TextView stockCodeView=(TextView) convertView.findViewById(R.id.stockCode);
		final TextView spellView=(TextView) convertView.findViewById(R.id.spell);
		final TextView stockNameView=(TextView)convertView.findViewById(R.id.stockName);
		stockCodeView.setText(codes[position]);
		spellView.setText(spells[position]);
		stockNameView.setText(names[position]);
		return convertView;
	}

}
