/*
 * Direct-message model between a sender and a recipient, with screen names, VIP flags, icon URLs,
 * text, time, type and a talk count. parse fills the receiver itself from JSON through parseJson
 * and returns it. It returns null when the JSON cannot be parsed, so one instance serves as both
 * parser and result.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectMessage implements JsonParser, Serializable {

	private int senderId;
	private String senderScreenName;
	private int recipientId;
	private String recipientScreenName;
	private String text;
	private int id;
	private String time;
	private int type;
	private boolean senderVip = false;
	private boolean recipientVip = false;
	private int talkCount;
	private String senderIconUrl;
	private String recipientIconUrl;

	/**
	 * Malformed text makes the JSONObject constructor throw, and parse catches that; missing int
	 * keys become 0, booleans false and strings empty.
	 */
	private void parseJson(String json) throws JSONException {
		JSONObject jobj = new JSONObject(json);
		if (jobj != null) {
			this.setId(jobj.optInt("id"));
			// The icon URL is written only when the nested sender object exists and has a non-null
			// userIcon50Path. Otherwise the field keeps whatever it held, which on a reused
			// instance can be an earlier message's value.
			if(!jobj.isNull("sender"))
				if(!jobj.optJSONObject("sender").isNull("userIcon50Path"))
					this.setSenderIconUrl(jobj.optJSONObject("sender").optString("userIcon50Path"));
			// Same rule as the sender icon, applied to the recipient object.
			if(!jobj.isNull("recipient"))
				if(!jobj.optJSONObject("recipient").isNull("userIcon50Path"))
					this.setRecipientIconUrl(jobj.optJSONObject("recipient").optString("userIcon50Path"));
			this.setRecipientId(jobj.optInt("recipient_id"));
			this.setRecipientScreenName(jobj.optString("recipient_screen_name"));
			this.setRecipientVip(jobj.optBoolean("isRecipientVip"));
			this.setSenderId(jobj.optInt("sender_id"));
			this.setSenderScreenName(jobj.optString("sender_screen_name"));
			this.setSenderVip(jobj.optBoolean("isSenderVip"));
			this.setTalkCount(jobj.optInt("talkCount"));
			this.setText(jobj.optString("text"));
			this.setTime(jobj.optString("time"));
			this.setType(jobj.optInt("type"));

		}
	}

	public void setTalkCount(int talkCount) {
		this.talkCount = talkCount;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSenderVip(boolean senderVip) {
		this.senderVip = senderVip;
	}

	public boolean isSenderVip() {
		return senderVip;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRecipientVip(boolean recipientVip) {
		this.recipientVip = recipientVip;
	}

	public boolean isRecipientVip() {
		return recipientVip;
	}

	public int getTalkCount() {
		return talkCount;
	}

	public void setSenderScreenName(String senderScreenName) {
		this.senderScreenName = senderScreenName;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public int getId() {
		return id;
	}

	public void setRecipientId(int recipientId) {
		this.recipientId = recipientId;
	}

	@Override
	public Object parse(String json) {
		// dm is this, the same object parseJson mutates. On a JSONException, raised by the
		// JSONObject constructor before any field is touched, it becomes null.
		DirectMessage dm = null;
		try {
			dm = this;
			parseJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
			dm = null;
		}
		return dm;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setRecipientScreenName(String recipientScreenName) {
		this.recipientScreenName = recipientScreenName;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSenderId() {
		return senderId;
	}

	public void setSenderIconUrl(String senderIconUrl) {
		this.senderIconUrl = senderIconUrl;
	}

	public int getRecipientId() {
		return recipientId;
	}

	public void setRecipientIconUrl(String recipientIconUrl) {
		this.recipientIconUrl = recipientIconUrl;
	}

	public String getTime() {
		return time;
	}

	public String getSenderScreenName() {
		return senderScreenName;
	}

	public String getRecipientScreenName() {
		return recipientScreenName;
	}

	public int getType() {
		return type;
	}

	public String getSenderIconUrl() {
		return senderIconUrl;
	}

	public String getRecipientIconUrl() {
		return recipientIconUrl;
	}

}
