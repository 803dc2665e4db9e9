/*
 * Handles a tap on the follow button of a hot-user row. If the adapter's loggedIn flag is set, it
 * sends message 437 with the row position to the hosting context, which must be an
 * AbstractActivity. Otherwise it shows a short toast.
 */
package com.raldalin.xcaimi.tracking;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.raldalin.xcaimi.common.activitymgr.base.AbstractActivity;

class FollowClickListener implements View.OnClickListener {

	final TrackHotUserViewHolder holder;

	private final int position;

	FollowClickListener(TrackHotUserViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.holder.outerAdapter.loggedIn) {
			Bundle bundle = new Bundle();
			// The index captured when the row was bound, under the key "position".
			bundle.putInt("position", this.position);
			// message id for following a user
			((AbstractActivity)this.holder.outerAdapter.context)
					.sendMessageWithData(437,
							bundle);
		} else {
			Toast.makeText(holder.outerAdapter.context, "登录后才能跟踪",
					Toast.LENGTH_SHORT).show();
		}
	}
}
