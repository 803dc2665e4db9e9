/*
 * Holds the four text views of a hot-trade row; bind fills them from a TurnoverRecord, choosing
 * the colour and prefix of the change text by its sign and adding a buy or sell label to the time.
 */
package com.raldalin.xcaimi.tracking;

import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.track.model.TurnoverRecord;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.NumberFormatUtil;

class TrackHotViewHolder {

	TextView nameView;

	TextView stockNameView;

	TextView changeView;

	TextView timeView;

	final TrackHotAdapter outerAdapter;

	TrackHotViewHolder(TrackHotAdapter adapter) {
		this.outerAdapter = adapter;
	}

	public void bind(TurnoverRecord record) {
		// nameView
		this.nameView.setText(record.getUserName());
		// stockNameView
		this.stockNameView.setText(record.getStockName());

		// changeView
		StringBuffer changeStr = new StringBuffer();
		// Only a change above zero gets the first prefix and the red colour; zero and below get
		// the other prefix and green. A null change throws when unboxed.
		if (record.getChangePercent() > 0) {
			changeStr.append("涨 ");
			this.changeView.setTextColor(this.outerAdapter.context.getResources().getColor(R.color.line_E60000));
		} else {
			changeStr.append("跌 ");
			this.changeView.setTextColor(this.outerAdapter.context.getResources().getColor(R.color.green_0b810e));
		}
		// Formatted by formatTwoDecimalsCached, then followed by a percent sign.
		changeStr.append(NumberFormatUtil.formatTwoDecimalsCached(
				record.getChangePercent().doubleValue()))
				.append("%");
		this.changeView.setText(changeStr.toString());

		// timeView
		StringBuffer timeStr = new StringBuffer();
		// The time goes to DateUtil.relativeTime as an int. Service type 1 selects the first label
		// and any other value the second.
		timeStr.append(DateUtil.relativeTime(record.getTurnoverTime().intValue()))
			.append(" ")
			.append((record.getServiceType().intValue() == 1) ? "买入" : "卖出");

		this.timeView.setText(timeStr.toString());
	}

}
