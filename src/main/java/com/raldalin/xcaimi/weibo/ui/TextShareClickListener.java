package com.raldalin.xcaimi.weibo.ui;

import android.view.View;

class TextShareClickListener implements View.OnClickListener {

	final WeiboActivity activity;
	
	private final String title;
	private final String description;
	private final String text;
	private final String url;
	
	TextShareClickListener(WeiboActivity activity, String title, String text, String description, String url){
		this.activity = activity;
		this.title = title;
		this.text = text;
		this.description = description;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		// Passes title, text, description and url to openStockInfo in that order. The constructor
		// takes text before description.
		activity.openStockInfo(title, text, description, url);
	}

}
