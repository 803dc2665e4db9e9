package com.raldalin.xcaimi.stub;

import java.util.List;

/**
 * The envelope every answer of the app's servers comes in.
 */
public class Reply {
	private final String jsonData;
	private final boolean hasMore;
	private final int errorNo;
	private final String errorInfo;

	private Reply(String jsonData, boolean hasMore, int errorNo, String errorInfo) {
		this.jsonData = jsonData;
		this.hasMore = hasMore;
		this.errorNo = errorNo;
		this.errorInfo = errorInfo;
	}

	/** jsonData is the value's JSON text; a String is sent as it is */
	public static Reply data(Object value) {
		return new Reply(value instanceof String ? (String) value : Json.write(value), false, 0, "");
	}

	/** an object (not a list) with the envelope's hasMore, as a paged conversation answers */
	public static Reply data(Object value, boolean hasMore) {
		return new Reply(Json.write(value), hasMore, 0, "");
	}

	public static Reply list(List<?> items, boolean hasMore) {
		return new Reply(Json.write(items), hasMore, 0, "");
	}

	/**
	 * One page of items: pageNo counts from 1.
	 */
	public static Reply page(List<?> items, int pageNo, int pageSize) {
		int from = Math.max(0, (pageNo - 1) * pageSize);
		int to = Math.min(items.size(), from + pageSize);
		return list(from < to ? items.subList(from, to) : items.subList(0, 0), to < items.size());
	}

	public static Reply error(int errorNo, String errorInfo) {
		return new Reply("", false, errorNo, errorInfo);
	}

	/** errorNo 411: the accessToken is missing or unknown */
	public static Reply notLoggedIn() {
		return error(411, "请先登录");
	}

	String toJson() {
		return Json.write(Json.obj("key", Json.obj("jsonData", jsonData, "hasMore", hasMore, "errorNo", errorNo,
				"errorInfo", errorInfo)));
	}
}
