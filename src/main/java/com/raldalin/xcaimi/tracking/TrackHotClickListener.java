/*
 * Opens VtradeUserActivity for the turnover record captured when its row was bound, passing the
 * user id and the account type.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.track.model.TurnoverRecord;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

class TrackHotClickListener implements View.OnClickListener {

	private final TurnoverRecord trackItem;

	final TrackHotAdapter outerAdapter;

	TrackHotClickListener(TrackHotAdapter adapter, TurnoverRecord item) {
		outerAdapter = adapter;
		trackItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outerAdapter.context, VtradeUserActivity.class);
		intent.putExtra("userId", this.trackItem.getUserId());
		// Unboxed with intValue, so a null account type throws here; the extra is stored as an
		// int.
		intent.putExtra("accountType", this.trackItem.getAccountType().intValue());
		outerAdapter.context.startActivity(intent);
	}
}
