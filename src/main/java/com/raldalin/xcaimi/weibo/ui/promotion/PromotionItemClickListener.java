/*
 * Passes a tap on the promotion list to openPromotion with the tapped row's index, which is used
 * to index the promotions list.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.view.View;
import android.widget.AdapterView;

class PromotionItemClickListener implements AdapterView.OnItemClickListener
{
	final PromotionListActivity activity;
	
	PromotionItemClickListener(PromotionListActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int index, long resid)
	{
		activity.openPromotion(index);
	}
}
