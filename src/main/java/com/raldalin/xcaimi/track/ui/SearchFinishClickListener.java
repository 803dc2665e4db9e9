/*
 * Closes TrackSearchActivity by calling finish on it whenever the bound view is clicked.
 */
package com.raldalin.xcaimi.track.ui;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {

	final TrackSearchActivity activity;

	SearchFinishClickListener(TrackSearchActivity activity) {

		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
