/*
 * Serializable model of a comment with its author and the post, comment and user it refers to.
 * fromJson builds a new Comment from JSON text and nests a UserInfo for the user key. parse simply
 * delegates to fromJson, so both return null for null input and throw JSONException for malformed
 * text.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements JsonParser, Serializable {
	private long id;
	private String source;
	private String postTime;
	private String content;
	private UserInfo user;
	private long refWeiboId;
	private long refCommentId;
	private String refContent;
	private long refUserId;
	private String refUserNick;
	public long getId() {
		return id;
	}
	
	/**
	 * Creates a fresh instance rather than filling the receiver; missing numeric keys become 0 and
	 * missing text keys become empty strings.
	 */
	public Comment fromJson(String json) throws JSONException {
		Comment comment = null;
		if (json != null) {
			JSONObject obj = new JSONObject(json);
			comment = new Comment();
			
			comment.setId(obj.optLong("id"));
			comment.setSource(obj.optString("source"));
			comment.setPostTime(obj.optString("postTime"));
			comment.setContent(obj.optString("content"));
			// isNull is true for an absent key or a JSON null, and either leaves user null.
			// Otherwise optString hands over the nested object's JSON text, and UserInfo.fromJson
			// returns null if that text fails to parse.
			if(obj.isNull("user")==false)
				comment.setUser(new UserInfo().fromJson(obj.optString("user")));
			comment.setRefCommentId(obj.optLong("refCommentId"));
			comment.setRefContent(obj.optString("refContent"));
			comment.setRefUserId(obj.optLong("refUserId"));
			comment.setRefUserNick(obj.optString("refUserNick"));
			comment.setRefWeiboId(obj.optLong("refWeiboId"));
		}
		return comment;
	}

	public void setId(long id) {
		this.id = id;
	}
	public UserInfo getUser() {
		return user;
	}
	public void setUser(UserInfo user) {
		this.user = user;
	}
	public String getPostTime() {
		return postTime;
	}
	public void setRefWeiboId(long refWeiboId) {
		this.refWeiboId = refWeiboId;
	}
	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}
	public String getContent() {
		return content;
	}
	public void setRefCommentId(long refCommentId) {
		this.refCommentId = refCommentId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	 
	@Override
	public Object parse(String json) throws JSONException {
		return fromJson(json);
	}
	public String getSource() {
		return source;
	}
	public void setRefUserId(long refUserId) {
		this.refUserId = refUserId;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public long getRefWeiboId() {
		return refWeiboId;
	}
	public void setRefContent(String refContent) {
		this.refContent = refContent;
	}
	public long getRefCommentId() {
		return refCommentId;
	}
	public void setRefUserNick(String refUserNick) {
		this.refUserNick = refUserNick;
	}
	public String getRefContent() {
		return refContent;
	}
	public long getRefUserId() {
		return refUserId;
	}
	public String getRefUserNick() {
		return refUserNick;
	}
	 

}
