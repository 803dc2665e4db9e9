/*
 * Opens TrackSearchActivity when clicked. The Intent is built from the content view's context and
 * launched through the activity's startActivityFlagged rather than plain startActivity.
 */
package com.raldalin.xcaimi.track.ui;

import android.content.Intent;
import android.view.View;

class HotSearchClickListener implements View.OnClickListener {

	final TrackHotActivity activity;

	HotSearchClickListener(TrackHotActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getContentView().getContext(),
				TrackSearchActivity.class);
		activity.startActivityFlagged(intent);
	}

}
