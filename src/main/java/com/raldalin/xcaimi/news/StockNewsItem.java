/*
 * Holds one stock news entry and builds it from a JSON object string; NewsLoader passes this class
 * to ModelFetcher and copies each item's fields into a map.
 */
package com.raldalin.xcaimi.news;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StockNewsItem implements JsonParser {
	
	private String title;
	private String time;
	private String from;
	private long  blogId;
	
	
	public long getBlogId() {
		return blogId;
	}
	public void setBlogId(long blogId) {
		this.blogId = blogId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public String getFrom() {
		return from;
	}
	@Override
	public Object parse(String rsp) throws JSONException {
		// parse returns a new item rather than filling this one; empty input returns null.
		if (StringUtil.isEmpty(rsp))
			return null;
		
		JSONObject json = new JSONObject(rsp);
		
		// title, time and from must be present or getString throws JSONException.
		String title = json.getString("title");
		String time = json.getString("time");
		String from = json.getString("from");

		// blogId is optional; optLong yields 0 when it is missing or not a number.
		long blogId = json.optLong("blogId");
		StockNewsItem item = new StockNewsItem();
		item.setFrom(from);
		item.setTime(time);
		item.setTitle(title);
		item.setBlogId(blogId);
		
		return item;
	}
}
