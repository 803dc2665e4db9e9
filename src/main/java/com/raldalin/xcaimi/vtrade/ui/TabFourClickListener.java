/*
 * Switches the index activity to account type 4: it highlights the real account tab, dims the
 * common and arena tabs, sets the type, cancels the pending revenue and top revenue requests and
 * issues fresh ones.
 */
package com.raldalin.xcaimi.vtrade.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.raldalin.xcaimi.R;

class TabFourClickListener implements OnClickListener {

	final VtradeIndexActivity activity;
	
	TabFourClickListener(VtradeIndexActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Clicking the already active type does nothing, so no duplicate requests are queued and
		// the submitting indicator is not shown again.
		if(activity.accountType != 4) {
			activity.showSubmitting();
			
			activity.commonAccountView.setBackgroundResource(R.drawable.nav);
			activity.commonAccountView.setTextColor(activity.commonAccountView.getResources().getColor(R.color.c_985F1E));
			activity.arenaAccountView.setBackgroundResource(R.drawable.nav);
			activity.arenaAccountView.setTextColor(activity.arenaAccountView.getResources().getColor(R.color.c_985F1E));
			activity.realAccountView.setBackgroundResource(R.drawable.nav_active);
			activity.realAccountView.setTextColor(activity.realAccountView.getResources().getColor(R.color.c_782B10));
			
			activity.setAccountType(4);
			
			activity.cancelRequest(activity.revenueRequest);
			activity.cancelRequest(activity.topRevenueRequest);
			
			activity.requestRevenue();
			activity.requestTopRevenue();
		}
	}
}
