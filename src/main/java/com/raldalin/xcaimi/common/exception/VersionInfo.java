/*
 * Holds an app version's download URL, state and name, and parses those three values from a JSON
 * string.
 */
package com.raldalin.xcaimi.common.exception;

import com.raldalin.xcaimi.data.JsonParser;
import com.raldalin.xcaimi.util.StringUtil;

import org.json.JSONObject;

public class VersionInfo implements JsonParser {
	private String apkUrl;
	private String state;
	private String	name;
	public String getApkUrl() {
		return apkUrl;
	}
	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Builds and returns a new VersionInfo instead of filling this one. It returns null for empty
	 * input or invalid JSON, and optString turns missing keys into empty strings.
	 */
	@Override
	public Object parse(String result) {
		VersionInfo vi = null;
		if(!StringUtil.isEmpty(result)){
			try {
				JSONObject object = new JSONObject(result);
				String apkUrl = object.optString("apkUrl");
				String state = object.optString("state");
				String name = object.optString("name");
				
				vi = new VersionInfo();
				vi.setApkUrl(apkUrl);
				vi.setState(state);
				vi.setName(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		return vi;
	}
	
}
