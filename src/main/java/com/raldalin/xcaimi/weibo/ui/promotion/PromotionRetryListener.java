/*
 * Dismisses the retry dialog and loads the promotion list again at the current pageNumber.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.content.DialogInterface;

class PromotionRetryListener implements DialogInterface.OnClickListener
{
	final PromotionListActivity activity;
	
	PromotionRetryListener(PromotionListActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(DialogInterface dlg, int arg1)
	{
		dlg.dismiss();
		activity.loadPromotions();
		return;
	}	
}
