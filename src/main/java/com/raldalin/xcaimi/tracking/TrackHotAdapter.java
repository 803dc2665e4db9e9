/*
 * Shows a list of TurnoverRecord entries. Each row is inflated from track_hot_item and filled by a
 * TrackHotViewHolder kept in the row's tag. Tapping a row opens VtradeUserActivity for that
 * record's user through TrackHotClickListener. A null list gives zero rows.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.track.model.TurnoverRecord;

import java.util.List;

public class TrackHotAdapter extends BaseAdapter {
	
	private List items;
	private LayoutInflater inflater;
	Context context;
	
	public TrackHotAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	/**
	 * With a null list it returns an empty TurnoverRecord instead of throwing; otherwise the
	 * element is cast, so each element must be a TurnoverRecord.
	 */
	public TurnoverRecord getItemAt(int position) {
		if (null == items) {
			return new TurnoverRecord();
		}
		return (TurnoverRecord) items.get(position);
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null != items) {
			TurnoverRecord item = getItemAt(position);

			// Built for every call; on a recycled row it is replaced by the tagged holder, which
			// still points at that row's views.
			TrackHotViewHolder holder = new TrackHotViewHolder(this);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.track_hot_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.hot_uname);
				holder.stockNameView = (TextView) convertView.findViewById(R.id.hot_sname);
				holder.timeView = (TextView) convertView.findViewById(R.id.hot_time);
				holder.changeView = (TextView) convertView.findViewById(R.id.hot_zf);

				convertView.setTag(holder);
			} else {
				holder = (TrackHotViewHolder) convertView.getTag();
			}

			holder.bind(item);

			// A new listener on every bind makes a recycled row open the record it now shows, not
			// the previous one.
			convertView.setOnClickListener(new TrackHotClickListener(this, item));
		}

		// With a null list the incoming convertView is returned as it came.
		return convertView;
	}
	
}
