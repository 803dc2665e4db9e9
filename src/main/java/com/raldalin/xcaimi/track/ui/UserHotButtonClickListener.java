/*
 * Opens TrackHotActivity from the title bar's right button using plain startActivity, without the
 * flagged variant used on the other screens.
 */
package com.raldalin.xcaimi.track.ui;

import android.content.Intent;
import android.view.View;

class UserHotButtonClickListener implements View.OnClickListener {

	final TrackUserActivity activity;

	UserHotButtonClickListener(TrackUserActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		
			Intent intent = new Intent(activity.getContentView().getContext(),
					TrackHotActivity.class);
			activity.startActivity(intent);
		
	}

}
