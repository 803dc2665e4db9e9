/*
 * Opens TrackHotActivity when the in-page track_tohot view is clicked, using the content view's
 * context for the Intent.
 */
package com.raldalin.xcaimi.track.ui;

import android.content.Intent;
import android.view.View;

class UserHotNavClickListener implements View.OnClickListener {

	final TrackUserActivity activity;

	UserHotNavClickListener(TrackUserActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getContentView().getContext(), TrackHotActivity.class);
		activity.startActivity(intent);
	}

}
