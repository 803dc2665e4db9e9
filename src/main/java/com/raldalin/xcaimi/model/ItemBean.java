/*
 * Plain mutable holder for a timestamp, a name and a code, each read and written through its own
 * getter and setter.
 */
package com.raldalin.xcaimi.model;

public class ItemBean {
	private long timestamp;
	private String name;
	private String code;

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long t) {
		timestamp = t;
	}

	public void setName(String n) {
		name = n;
	}

	public String getName() {
		return name;
	}

	public void setCode(String c) {
		code = c;
	}

	public String getCode() {
		return code;
	}
}
