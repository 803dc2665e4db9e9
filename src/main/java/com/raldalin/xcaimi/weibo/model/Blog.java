/*
 * Builds a Blog from JSON keyed blog_id, blog_topic and blog_content. parse returns null for null
 * input and lets a JSONException from malformed text reach the caller.
 */
package com.raldalin.xcaimi.weibo.model;

import java.io.Serializable;

import com.raldalin.xcaimi.data.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class Blog implements JsonParser, Serializable {
	private long blogId = -1;
	private String topic;
	private String content;

	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public Object parse(String json) throws JSONException {
		Blog blog = null;
		if (json != null) {
			JSONObject o = new JSONObject(json);
			blog = new Blog();
			// optLong yields 0 for a missing key, so a parsed Blog holds 0 here, not the -1 field
			// default.
			blog.setBlogId(o.optLong("blog_id"));
			blog.setTopic(o.optString("blog_topic"));
			blog.setContent(o.optString("blog_content"));
		}
		return blog;
	}

}
