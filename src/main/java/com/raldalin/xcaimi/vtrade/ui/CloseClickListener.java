/*
 * Finishes the held challenge activity on click, so whatever view gets this listener acts as a
 * close button.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final VtradeChallengeActivity activity;

	CloseClickListener(VtradeChallengeActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
