/*
 * Unread-counter snapshot for one user: comments, recommendations, votes, messages, mentions, new
 * fans and new posts. parse fills this instance from JSON and returns it, letting malformed text
 * throw.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadCount implements JsonParser, Serializable {
	private long uid;
	private int newComments;
	private int newRecommend;
	private int newVoteCount;
	private int newMsgCount;
	private int newAtMeCount;
	private int newFansCount;
	private int newWbCount;

	public UnreadCount() {

	}

	private void fillFromJson(JSONObject obj) {
		if (obj != null) {
			try {
				// getLong and getInt throw on a missing or non-numeric key, and the catch stops at
				// the first such key. Earlier fields keep their new values and later ones keep
				// their previous values, which are 0 on a fresh instance.
				this.uid = obj.getLong("uid");
				this.newComments = obj.getInt("newComments");
				this.newRecommend = obj.getInt("newRecommend");
				this.newVoteCount = obj.getInt("newVoteCount");
				this.newMsgCount = obj.getInt("newMsgCount");
				this.newAtMeCount = obj.getInt("newAtMeCount");
				this.newFansCount = obj.getInt("newFansCount");
				this.newWbCount = obj.getInt("newWBCount");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public int getNewComments() {
		return newComments;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public int getNewAtMeCount() {
		return newAtMeCount;
	}

	public int getNewFansCount() {
		return newFansCount;
	}


	@Override
	public Object parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		fillFromJson(o);
		return this;
	}

}
