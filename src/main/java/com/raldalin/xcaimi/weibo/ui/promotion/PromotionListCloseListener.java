/*
 * Finishes the promotion list screen when the title bar back button is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.view.View;

class PromotionListCloseListener implements View.OnClickListener
{
	final PromotionListActivity activity;
	
	PromotionListCloseListener(PromotionListActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
		return;			
	}	
}
