/*
 * Static API settings: fixed base URLs for the main and quote services, plus a map from quote
 * request paths to one shared version string, filled once in the static block and read by
 * getVersion.
 */
package com.raldalin.xcaimi.config;

import android.content.Context;

import java.util.HashMap;

public class ApiConfig {

	private static String host;

	public static String getApiHost(Context context) {
		return "http://main.example";
	}

	public static void setHost(String h) {
		host = h;
	}

	public static String getQuoteHost(Context context) {
		return "http://prices.example";
	}

	private static final HashMap versions = new HashMap();
	
	public static String getVersion(String path) {
		// Returns null for any path not put in the static block below.
		return (String) versions.get(path);
	}

	static {
		String currentVersionByDate = "2012073011";

		versions.put("/quote/getRealTimeData", currentVersionByDate);
		versions.put("/quote/listRealTimeData", currentVersionByDate);
		versions.put("/quote/getDateTime", currentVersionByDate);
		versions.put("/quote/f10", currentVersionByDate);
	}

}
