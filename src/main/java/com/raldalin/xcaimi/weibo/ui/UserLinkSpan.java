/*
 * Clickable text span for a mentioned user. A click passes its name, code and user type to
 * openSpace, and its draw state gives blue text with no underline instead of the default link
 * look.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserLinkSpan extends ClickableSpan {

	final WeiboActivity activity;
	
	private final String name;
	private final String code;
	private final int userType;
	
	UserLinkSpan(WeiboActivity activity, String name, String code, int userType){
		this.activity = activity;
		this.name = name;
		this.code = code;
		this.userType = userType;
	}
	
	@Override
	public void onClick(View widget) {
		activity.openSpace(name, code, userType);
	}

	@Override
	 public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#3579ce"));
		ds.setUnderlineText(false);
	 }
	
}
