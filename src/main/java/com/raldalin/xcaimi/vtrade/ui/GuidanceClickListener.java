/*
 * Opens the guidance screen from the index activity with an explicit intent and no extras; it
 * checks neither login nor network first.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GuidanceClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	GuidanceClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, VtradeGuidanceActivity.class);
		activity.startActivity(intent);
	}
}
