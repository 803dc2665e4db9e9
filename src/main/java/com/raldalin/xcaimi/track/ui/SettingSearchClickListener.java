/*
 * Opens TrackSearchActivity from the settings screen when clicked, launching it through
 * startActivityFlagged with the content view's context.
 */
package com.raldalin.xcaimi.track.ui;

import android.content.Intent;
import android.view.View;

class SettingSearchClickListener implements View.OnClickListener {

	final TrackSettingActivity activity;

	SettingSearchClickListener(TrackSettingActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity.getContentView().getContext(),
				TrackSearchActivity.class);
		activity.startActivityFlagged(intent);
	}

}
