/*
 * Switches the index activity to account type 1: it highlights the common account tab, dims the
 * arena and real tabs, sets the type, cancels the pending revenue and top revenue requests and
 * issues fresh ones.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.raldalin.xcaimi.R;

class TabOneClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	TabOneClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Clicking the already active type does nothing, so no duplicate requests are queued and
		// the submitting indicator is not shown again.
		if(activity.accountType != 1) {
			activity.showSubmitting();
			
			activity.commonAccountView.setBackgroundResource(R.drawable.nav_active);
			activity.commonAccountView.setTextColor(activity.commonAccountView.getResources().getColor(R.color.c_782B10));
			activity.arenaAccountView.setBackgroundResource(R.drawable.nav);
			activity.arenaAccountView.setTextColor(activity.arenaAccountView.getResources().getColor(R.color.c_985F1E));
			activity.realAccountView.setBackgroundResource(R.drawable.nav);
			activity.realAccountView.setTextColor(activity.realAccountView.getResources().getColor(R.color.c_985F1E));
			
			activity.setAccountType(1);
			
			activity.cancelRequest(activity.revenueRequest);
			activity.cancelRequest(activity.topRevenueRequest);
			
			activity.requestRevenue();
			activity.requestTopRevenue();
		}
	}
}
