/*
 * One message within a MessageDialog, copied from a JSON object at construction and read through
 * getters; dialog points back to the owning conversation.
 */
package com.raldalin.xcaimi.weibo.model;

import org.json.JSONObject;

public class DialogMessage {
	final MessageDialog dialog;
	private long contentId;
	private long fromUid;
	private long toUid;
	private String text;
	private String pubTime;
	
	public DialogMessage(MessageDialog dialog, JSONObject obj) {
		this.dialog = dialog;
		// A null object leaves ids at 0 and strings null; the sender and recipient keys read are
		// fromUId and toUId.
		if(obj!=null){
			this.contentId = obj.optLong("contentId");
			this.fromUid = obj.optLong("fromUId");
			this.toUid = obj.optLong("toUId");
			this.text = obj.optString("text");
			this.pubTime = obj.optString("pubTime");
		}
	}
	
	public long getContentId() {
		return contentId;
	}
	public long getFromUid() {
		return fromUid;
	}
	public String getText() {
		return text;
	}
	public String getPubTime() {
		return pubTime;
	}
	
}
