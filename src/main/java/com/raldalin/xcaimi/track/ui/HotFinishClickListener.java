/*
 * Closes the TrackHotActivity it holds by calling finish on it whenever the bound view is clicked.
 */
package com.raldalin.xcaimi.track.ui;

import android.view.View;

class HotFinishClickListener implements View.OnClickListener {

	final TrackHotActivity activity;

	HotFinishClickListener(TrackHotActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
