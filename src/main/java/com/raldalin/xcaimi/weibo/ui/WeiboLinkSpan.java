/*
 * Clickable span tied to one UserInfo. A click with a non-null link opens the user's space for
 * type 0 or loads that user's stocks for type 1, and does nothing for other types.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.raldalin.xcaimi.weibo.model.UserInfo;

class WeiboLinkSpan extends ClickableSpan {

	final WeiboActivity activity;
	private final UserInfo link;
	
	WeiboLinkSpan(WeiboActivity activity, UserInfo link){
		this.activity = activity;
		this.link = link;
	}
	
	@Override
	public void onClick(View widget) {
		if(link!=null){
			int type = link.getUserType();
			if(type==0)
				activity.openUserSpaceById(link.getUserId());
			else if(type==1)
				activity.loadStocksByUser(link.getUserId());
		}
	}

	/**
	 * Blue, non-underlined text replaces the default link look.
	 */
	@Override
	 public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#3579ce"));
		ds.setUnderlineText(false);
	 }
	
}
