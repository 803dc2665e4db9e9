/*
 * Opens TrackSettingActivity from the title bar's left button, which onActivityReady wires up only
 * when the user is logged in.
 */
package com.raldalin.xcaimi.track.ui;

import android.content.Intent;
import android.view.View;

class UserSettingNavClickListener implements View.OnClickListener {

	final TrackUserActivity activity;

	UserSettingNavClickListener(TrackUserActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {

		Intent intent = new Intent(activity.getContentView().getContext(),
				TrackSettingActivity.class);
		activity.startActivity(intent);
	}

}
