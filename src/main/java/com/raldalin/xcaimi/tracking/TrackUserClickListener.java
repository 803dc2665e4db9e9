/*
 * Opens VtradeUserActivity for the turnover record captured when its row was bound, passing userId
 * and accountType as the record returns them. A new instance is attached on every bind, so the
 * record matches what the row currently shows.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.track.model.TurnoverRecord;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

class TrackUserClickListener implements View.OnClickListener {

	private final TurnoverRecord trackItem;

	final TrackUserAdapter outerAdapter;

	TrackUserClickListener(TrackUserAdapter adapter, TurnoverRecord item) {
		this.outerAdapter = adapter;
		this.trackItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.outerAdapter.context, VtradeUserActivity.class);
		intent.putExtra("userId", this.trackItem.getUserId());
		intent.putExtra("accountType", this.trackItem.getAccountType());
		outerAdapter.context.startActivity(intent);
	}

}
