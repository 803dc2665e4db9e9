/*
 * Empties the search activity's keyword field on click by setting its text to the empty string, so
 * keywordInput must be bound before the first click.
 */
package com.raldalin.xcaimi.track.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
	final TrackSearchActivity activity;

	SearchClearClickListener(TrackSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keywordInput.setText("");
	}

}
