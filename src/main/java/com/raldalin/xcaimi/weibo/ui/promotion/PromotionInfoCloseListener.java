/*
 * Finishes the promotion info screen when its title bar back button is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.view.View;

class PromotionInfoCloseListener implements View.OnClickListener
{
	final PromotionInfoActivity activity;
	
	PromotionInfoCloseListener(PromotionInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}	
}
