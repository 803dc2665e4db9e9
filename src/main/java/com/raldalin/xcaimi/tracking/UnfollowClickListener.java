/*
 * Handles a tap on the cancel button of a hot-user row that is already tracked. If the adapter's
 * loggedIn flag is set, it sends message 438 with the row position in a Bundle to the hosting
 * AbstractActivity. Otherwise it shows the same short toast as the follow path.
 */
package com.raldalin.xcaimi.tracking;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class UnfollowClickListener implements View.OnClickListener {

	final TrackHotUserViewHolder holder;

	private final int position;

	UnfollowClickListener(TrackHotUserViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.holder.outerAdapter.loggedIn) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", this.position);
			// message id for cancelling the tracking of a user
			((AbstractActivity)this.holder.outerAdapter.context)
					.sendMessageWithData(438,
							bundle);
		} else {
			Toast.makeText(holder.outerAdapter.context, "登录后才能跟踪",
					Toast.LENGTH_SHORT).show();
		}
	}
}
