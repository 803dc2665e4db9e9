/*
 * Closes TrackSettingActivity by calling finish on it whenever the bound view is clicked.
 */
package com.raldalin.xcaimi.track.ui;

import android.view.View;

class SettingFinishClickListener implements View.OnClickListener {

	final TrackSettingActivity activity;

	SettingFinishClickListener(TrackSettingActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {

		activity.finish();
	}

}
