/*
 * Holds the views of one trade record row and fills them from a TurnoverRecord in bindRecord; all
 * six view fields must be assigned before bindRecord runs.
 */
package com.raldalin.xcaimi.tracking;

import android.widget.ImageView;
import android.widget.TextView;

import com.raldalin.xcaimi.R;
import com.raldalin.xcaimi.track.model.TurnoverRecord;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.StringUtil;

/**
 * 辅助ListView显示一条成交记录的类
 * 
 */
class TrackRecordHolder {
	TextView userNameView;
	TextView stockNameView;
	TextView priceView;
	TextView timeView;
	// 交易类型文字显示
	TextView tradeTypeView;
	// 交易类型图标显示
	ImageView typeIcon;

	final TrackUserAdapter host;

	TrackRecordHolder(TrackUserAdapter host) {
		this.host = host;
	}

	public void bindRecord(TurnoverRecord record) {
		userNameView.setText(StringUtil.ellipsizeWithSuffix(record.getUserName(), 4, ".."));
		stockNameView.setText(record.getStockName());
		// Concatenating with "" turns the price into its string form for setText.
		priceView.setText("" + record.getTurnoverPrice());
		timeView.setText(DateUtil.formatDayLabel(record.getTurnoverTime().intValue()));

		// Only service types 1 and 2 set the label and icon; any other value leaves whatever a
		// reused holder showed for an earlier record.
		switch (record.getServiceType()) {
		case 1:
			tradeTypeView.setText("实盘买入");
			typeIcon.setBackgroundDrawable(host.context.getResources().getDrawable(R.drawable.buy));// 设置显示买入图标
			break;
		case 2:
			tradeTypeView.setText("实盘卖出");
			typeIcon.setBackgroundDrawable(host.context.getResources().getDrawable(R.drawable.sell));// 设置显示卖出图标
			break;
		}
	}
}
