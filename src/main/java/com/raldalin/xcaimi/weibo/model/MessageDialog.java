/*
 * Conversation between the current user and a friend. parse fills this instance from JSON with a
 * list of DialogMessage entries, both users' UserInfo, a count and a hasMore flag, and returns
 * null if a JSONException arises.
 */
package com.raldalin.xcaimi.weibo.model;

import java.util.ArrayList;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDialog implements JsonParser {
	private ArrayList messages;
	private UserInfo friend;
	private UserInfo myself;
	private int count;
	private boolean hasMore;
	
	private void fillFromJson(JSONObject obj) throws JSONException {
		if(obj==null)
			throw new JSONException("constructing MsgDialog, the JSONObject is null...");
		// messages is created only when the key is present and not null, so it can stay null.
		// getJSONObject throws if an element is not an object, and parse then returns null.
		if(!obj.isNull("messages"))
		{
			messages = new ArrayList();
			JSONArray jarray = obj.optJSONArray("messages");
			int len = jarray.length();
			for(int i=0; i<len; i++){
				JSONObject o = jarray.getJSONObject(i);
				messages.add(new DialogMessage(this,o));
			}
		}
		if(!obj.isNull("friend"))
		{
			String friendStr = obj.optString("friend");
			friend = new UserInfo(friendStr);
		}
		if(!obj.isNull("myself"))
		{
			String myselfStr = obj.optString("myself");
			myself = new UserInfo(myselfStr);
		}
		count = obj.optInt("count");
		hasMore = obj.optBoolean("hasMore");
	}

	public MessageDialog() {
	}

	public ArrayList getMessages() {
		return messages;
	}

	public UserInfo getFriend() {
		return friend;
	}

	@Override
	public Object parse(String json) {
		MessageDialog md = this;
		try {
			md.fillFromJson(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			md=null;
		}
		return md;
	}
}
