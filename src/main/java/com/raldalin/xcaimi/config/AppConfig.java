package com.raldalin.xcaimi.config;

/**
 * Settings of the HTTP client and of the virtual trading zone.
 */
public class AppConfig {
	/**
	 * The zone of the virtual trading contests, as sent in requests.
	 */
	public static final String vstockZoneId = String.valueOf(ColumnNames.defaultCode);

	/**
	 * When true, HttpClient prints request headers, parameters and responses.
	 */
	public static boolean isDebug() {
		return false;
	}

	/**
	 * Attempts per request; a request is tried again only after a 5xx answer or an IOException.
	 */
	public static int getRetryCount() {
		return 3;
	}

	public static int getRetryIntervalMillis() {
		return 1000;
	}

	public static int getConnectionTimeout() {
		return 10000;
	}

	public static int getReadTimeout() {
		return 20000;
	}

	/**
	 * When true, numeric entities such as &#20013; in a response body are decoded.
	 */
	public static boolean shouldDecodeEntities() {
		return false;
	}
}
