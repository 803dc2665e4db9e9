/*
 * Serves the promotion info screen's retry dialog, and its click only dismisses the dialog and
 * starts no reload.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.content.DialogInterface;

class PromotionInfoDismissListener implements DialogInterface.OnClickListener
{
	final PromotionInfoActivity activity;
	
	PromotionInfoDismissListener(PromotionInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(DialogInterface dlg, int arg1)
	{
		dlg.dismiss();
	}
}
