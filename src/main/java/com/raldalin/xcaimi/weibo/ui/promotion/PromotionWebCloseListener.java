/*
 * Finishes the web screen when its title bar back button is clicked.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.view.View;

class PromotionWebCloseListener implements View.OnClickListener
{
	final PromotionWebActivity activity;
	
	PromotionWebCloseListener(PromotionWebActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}	
}
