/*
 * Opens the promotion's original link in the web screen and then finishes the info screen.
 */
package com.raldalin.xcaimi.weibo.ui.promotion;

import android.content.Intent;
import android.view.View;

class PromotionDetailClickListener implements View.OnClickListener
{
	final PromotionInfoActivity activity;
	
	PromotionDetailClickListener(PromotionInfoActivity arg0)
	{
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0)
	{
		String detailUrl = activity.promotion.getOriginalUrl();
		// A null or empty link makes the click do nothing, which matches showPromotion hiding the
		// detail view in that case.
		if(detailUrl != null && detailUrl.length() > 0)
		{
			Intent intent = new Intent(activity, PromotionWebActivity.class);
			intent.putExtra("url", detailUrl);
			activity.startActivityFlagged(intent);
			activity.finish();
		}
	}
}
