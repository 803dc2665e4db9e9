package com.raldalin.xcaimi.stub;

import java.util.Map;

/**
 * One request to the stand-in server: its path and form parameters.
 */
public class Request {
	public final StubServer server;
	public final Store store;
	public final String path;
	public final Map<String, String> params;

	Request(StubServer server, String path, Map<String, String> params) {
		this.server = server;
		this.store = server.store;
		this.path = path;
		this.params = params;
	}

	/** the parameter, or "" when it is missing or was sent as the string "null" */
	public String param(String name) {
		String v = params.get(name);
		return v == null || v.equals("null") ? "" : v;
	}

	public long longParam(String name, long otherwise) {
		try {
			return Long.parseLong(param(name).trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	public int intParam(String name, int otherwise) {
		return (int) longParam(name, otherwise);
	}

	/** the user whose accessToken was sent, or null */
	public Map<String, Object> user() {
		return store.userByToken(param("accessToken"));
	}
}
