/*
 * Shows a list of TurnoverRecord entries using the track_user_item layout. Each row's views are
 * held in a TrackRecordHolder stored in the tag and filled by its bindRecord. Tapping a row opens
 * the record's user page through TrackUserClickListener. A null list gives zero rows, and getView
 * then returns convertView unchanged.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.track.model.TurnoverRecord;

import java.util.List;

public class TrackUserAdapter extends BaseAdapter {

	private List items;	
	private LayoutInflater inflater;
	Context context;
	
	public TrackUserAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * With a null list it returns an empty TurnoverRecord; otherwise each element is cast and must
	 * be a TurnoverRecord.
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

			// On a recycled row this holder is replaced by the tagged one, so the six lookups run
			// only when a row is first inflated.
			TrackRecordHolder holder = new TrackRecordHolder(this);
			if (convertView == null) {
				// Inflated with a null parent, so no parent supplies layout parameters for the
				// root's layout attributes.
				convertView = inflater.inflate(R.layout.track_user_item, null);
				holder.userNameView = (TextView) convertView.findViewById(R.id.track_uname);
                holder.stockNameView = (TextView) convertView.findViewById(R.id.track_sname);
				holder.timeView = (TextView) convertView.findViewById(R.id.track_time);
				holder.priceView = (TextView) convertView.findViewById(R.id.track_tprice);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.track_b_s_pic);
				holder.tradeTypeView = (TextView) convertView.findViewById(R.id.track_b_s_str);

				convertView.setTag(holder);
			} else {
				holder = (TrackRecordHolder) convertView.getTag();
			}

			holder.bindRecord(item);

			// A new listener on every bind keeps the click target in step with the record the row
			// now shows.
			convertView.setOnClickListener(new TrackUserClickListener(this, item));
		}

		return convertView;
	}
	
}
