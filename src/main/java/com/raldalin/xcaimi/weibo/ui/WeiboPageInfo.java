/*
 * Plain holder for a page's type, count and message, set and read through its accessors. It keeps
 * the activity it was created for but has no logic of its own.
 */
package com.raldalin.xcaimi.weibo.ui;

class WeiboPageInfo {

	final WeiboActivity activity;
	
	int type;
	int count;
	String message;
	
	WeiboPageInfo(WeiboActivity activity){
		this.activity = activity;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getMessage() {
		return message;
	}
	
}
