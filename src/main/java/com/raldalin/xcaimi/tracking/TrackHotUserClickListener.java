/*
 * Opens VtradeUserActivity for the user captured when its row was bound, with userId and
 * accountType extras. The account type is passed as TrackedUser returns it, without unboxing.
 */
package com.raldalin.xcaimi.tracking;

import android.content.Intent;
import android.view.View;

import com.raldalin.xcaimi.track.model.TrackedUser;
import com.raldalin.xcaimi.vtrade.ui.VtradeUserActivity;

class TrackHotUserClickListener implements View.OnClickListener {

	private final TrackedUser trackedUser;

	final TrackHotUserAdapter outerAdapter;

	TrackHotUserClickListener(TrackHotUserAdapter adapter, TrackedUser user) {
		this.outerAdapter = adapter;
		this.trackedUser = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.outerAdapter.context, VtradeUserActivity.class);
		intent.putExtra("userId", this.trackedUser.getUserId());
		intent.putExtra("accountType", this.trackedUser.getAccountType());
		outerAdapter.context.startActivity(intent);
	}
}
