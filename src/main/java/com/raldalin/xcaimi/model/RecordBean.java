/*
 * Holder for a timestamp, name, code, type, remark and level; each value is stored through a
 * setter, and the shown code has no getters to read them back.
 */
package com.raldalin.xcaimi.model;

public class RecordBean {
	private long timestamp;
	private String name;
	private String code;
	private short type;
	private String remark;
	private short level;

	public void setTimestamp(long t) {
		timestamp = t;
	}

	public void setName(String n) {
		name = n;
	}

	public void setType(short t) {
		type = t;
	}

	public void setCode(String c) {
		code = c;
	}

	public void setLevel(short l) {
		level = l;
	}

	public void setRemark(String r) {
		remark = r;
	}

}
