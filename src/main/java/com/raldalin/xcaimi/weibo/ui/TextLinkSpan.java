/*
 * Clickable text span that opens the URL it was built with through the activity's openBlog.
 */
package com.raldalin.xcaimi.weibo.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class TextLinkSpan extends ClickableSpan {

	final WeiboActivity activity;
	
	private final String url;
	
	TextLinkSpan(WeiboActivity activity, String url){
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void onClick(View widget) {
		activity.openBlog(url);
	}

	/**
	 * Draws the link in blue with no underline, replacing ClickableSpan's default underlined link
	 * style.
	 */
	@Override
	 public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#3579ce"));
		ds.setUnderlineText(false);
	 }
	
}
