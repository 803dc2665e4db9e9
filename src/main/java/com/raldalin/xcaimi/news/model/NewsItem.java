/*
 * Holds one news entry and builds it from a JSON object string through parse, which returns a new
 * NewsItem and leaves the receiver unchanged. Each key that is missing or JSON null falls back to
 * a fixed default, and the publish time is stored as display text, not as a timestamp.
 */
package com.raldalin.xcaimi.news.model;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.DateUtil;
import com.raldalin.xcaimi.util.StringUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsItem implements JsonParser {
	private Long id;
	private String category;
	private Integer displayNo;
	private String title;
	private String publishTime;
	
	
	
	public Long getId() {
		return id;
	}
	public void setDisplayNo(Integer displayNo) {
		this.displayNo = displayNo;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public Integer getDisplayNo() {
		return displayNo;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	
	@Override
	public Object parse(String jsonStr) throws JSONException {
		 
		// Empty input yields null instead of an item, while malformed JSON still throws
		// JSONException from the constructor below.
		if (StringUtil.isEmpty(jsonStr)) {
			return null;
		}
		
		JSONObject jobj = new JSONObject(jsonStr);
		NewsItem item = new NewsItem();
		item.setId(jobj.isNull("id")?0L:jobj.getLong("id"));
		
		item.setCategory(jobj.isNull("category")?"1":jobj.getString("category"));
		
		// The key is read as "displayNO" with a capital O, and when it is absent the display
		// number is 1.
		item.setDisplayNo(jobj.isNull("displayNO")?1:jobj.getInt("displayNO"));
		
		item.setTitle(jobj.isNull("title")?"1":jobj.getString("title"));
		
		// Without publishTime, the current time formatted as yyyy-MM-dd HH:mm:ss is stored.
		// Otherwise the integer value goes through DateUtil.relativeTime and that text is kept.
		item.setPublishTime(jobj.isNull("publishTime")?DateUtil.formatSafely(new Date(),"yyyy-MM-dd HH:mm:ss"):DateUtil.relativeTime(jobj.getInt("publishTime")));
		
		return item;
	}
	public String getPublishTime() {
		return publishTime;
	}
	
 
}
