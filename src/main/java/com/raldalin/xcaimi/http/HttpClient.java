/*
 * Sends GET, POST or DELETE requests through HttpURLConnection with an optional proxy, timeouts,
 * an Authorization header from an AuthProvider and a shared set of extra headers, retrying server
 * errors and I/O failures. get and call choose the method through request, which hands off to
 * executeRequest; each attempt there opens a connection with openConnection, applies headers with
 * applyAuthAndHeaders, writes a form-encoded body for POST and returns the HttpResponse on status
 * 200. Settings start from AppConfig and sit in instance fields that equals and hashCode compare
 * in full. Debug output goes to standard output only when AppConfig reports debug mode.
 */
package com.raldalin.xcaimi.http;

import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.config.AppConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.AccessControlException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient implements Serializable {
	/**
	 * Read once when the class loads, so later config changes don't switch logging on or off.
	 */
	private static final boolean DEBUG = AppConfig.isDebug();
	/**
	 * Set by the static block; when true, no connect or read timeout is applied to any connection.
	 */
	private static boolean isLegacyJava = false;
	/**
	 * A configured count of zero or below still gives one attempt, because executeRequest loops
	 * exactly maxRetries times.
	 */
	private int maxRetries = AppConfig.getRetryCount() <= 0 ? 1 : AppConfig.getRetryCount();
	/**
	 * Pause slept after each attempt that ends in a retried 5xx status or IOException.
	 */
	private int retryDelayMillis = AppConfig.getRetryIntervalMillis();
	/**
	 * Null or empty means a direct connection; proxyPort is used only when this is set.
	 */
	private String proxyHost = null;
	private int proxyPort = 80;
	private int connectTimeout = AppConfig.getConnectionTimeout();
	private int readTimeout = AppConfig.getReadTimeout();
	/**
	 * Shared by every request from this client; the constructor seeds it with Accept-Encoding:
	 * gzip, and addHeader adds or overwrites entries by name.
	 */
	private Map headers = new HashMap();
	/**
	 * Needed only for authenticated requests; applyAuthAndHeaders throws when it is null there.
	 */
	private AuthProvider auth = null;
	private AuthConfig authConfig = null;
	private String userAgent = null;

	static {
		// Specification versions below 1.5 count as legacy unless HttpURLConnection still has
		// setConnectTimeout(int); for example "1.8" parses to 1.8, so the flag stays false. A
		// security manager refusing the property read forces legacy mode.
		try {
			String java = System.getProperty("java.specification.version");
			if (null != java) {
				isLegacyJava = 1.5 > Double.parseDouble(java);
				if (isLegacyJava) {
					try {
						HttpURLConnection.class.getMethod("setConnectTimeout", new Class[] { int.class });
						isLegacyJava = false;
					} catch (NoSuchMethodException nsme) {
					}
				}
			}
		} catch (AccessControlException ace) {
			isLegacyJava = true;
		}
	}

	public HttpClient() {
		addHeader("Accept-Encoding", "gzip");
	}

	/**
	 * Prefixes the status code to a fixed message; codes not listed get an empty message, so 418
	 * yields "418:".
	 */
	private static String describeStatus(int statusCode) {
		String msg = null;

		switch (statusCode) {
		case 304:
			break;
		case 400:
			msg = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
			break;
		case 401:
			msg = "Authentication credentials were missing or incorrect.";
			break;
		case 403:
			msg = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
			break;
		case 404:
			msg = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
			break;
		case 406:
			msg = "Returned by the Search API when an invalid format is specified in the request.";
			break;
		case 500:
			msg = "Something is broken.  Please post to the group so the Acme team can investigate.";
			break;
		case 502:
			msg = "Acme is down or being upgraded.";
			break;
		case 503:
			msg = "Service Unavailable: The Acme servers are up, but overloaded with requests. Try again later. The search and trend methods use this to indicate when you are being rate limited.";
			break;
		default:
			msg = "";
		}

		return new StringBuilder(String.valueOf(statusCode)).append(":")
				.append(msg).toString();
	}

	/**
	 * Joins name=value pairs with '&', URL-encoding each side as UTF-8, so pairs (a, "1 2") and
	 * (b, "x&y") become "a=1+2&b=x%26y"; an empty array gives "".
	 */
	public static String encodeParams(PostParameter[] params) {
		StringBuffer buf = new StringBuffer();
		for (int j = 0; j < params.length; j++) {
			if (j != 0) {
				buf.append("&");
			}
			try {
				buf.append(URLEncoder.encode(params[j].name, "UTF-8"))
						.append("=")
						.append(URLEncoder.encode(params[j].value, "UTF-8"));
			} catch (UnsupportedEncodingException neverHappen) {
			}
		}
		return buf.toString();
	}

	/**
	 * Has to run before the body is written or the response is read, because request properties
	 * can't be added once the connection is open. The Authorization value itself is never logged.
	 */
	private void applyAuthAndHeaders(String url, PostParameter[] params,
			HttpURLConnection con, boolean authenticated, String httpMethod) {
		logDebug("Request: ");
		logPair(new StringBuilder(String.valueOf(httpMethod)).append(" ")
				.toString(), url);
		// An IllegalStateException is not an IOException, so executeRequest's retry loop does not
		// catch it and it reaches the caller on the first attempt.
		if (authenticated) {
			if (auth == null) {
				throw new IllegalStateException(
						"Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
			}
			String authorizationHeader = auth.getAuthorizationHeader(httpMethod, url, params,
					authConfig);
			con.addRequestProperty("Authorization", authorizationHeader);
			logDebug("Authorization: [hidden]");
		}
		// These go in after Authorization with addRequestProperty, so a stored header of the same
		// name is added alongside it rather than replacing it.
		for (String key : (Set<String>) headers.keySet()) {
			con.addRequestProperty(key, (String) headers.get(key));
			logDebug(new StringBuilder(String.valueOf(key)).append(": ")
					.append((String) headers.get(key)).toString());
		}
	}

	private HttpURLConnection openConnection(java.lang.String url)
			throws IOException {
		HttpURLConnection con;

		// createUnresolved leaves the host name for the proxy to resolve instead of looking it up
		// locally.
		if (null == proxyHost || proxyHost.equals("")) {
			con = (HttpURLConnection) new URL(url).openConnection();
		} else {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress
					.createUnresolved(proxyHost, proxyPort));
			if (DEBUG) {
				logDebug(new StringBuilder("Opening proxied connection(")
						.append(proxyHost).append(":").append(proxyPort)
						.append(")").toString());
			}
			con = (HttpURLConnection) new URL(url).openConnection(proxy);
		}

		// Zero or negative keeps the platform default; legacy runtimes skip both calls.
		if (connectTimeout > 0 && !isLegacyJava) {
			con.setConnectTimeout(this.connectTimeout);
		}
		if (readTimeout > 0 && !isLegacyJava) {
			con.setReadTimeout(this.readTimeout);
		}

		return con;
	}

	private static void logPair(String message, String message2) {
		if (DEBUG)
			logDebug(new StringBuilder(String.valueOf(message)).append(message2)
					.toString());
	}

	private static void logDebug(String message) {
		if (DEBUG)
			System.out.println(new StringBuilder("[").append(new Date())
					.append("]").append(message).toString());
	}

	public HttpResponse get(String url) throws ApiException {
		return request(url, null, false);
	}

	public HttpResponse call(String url, PostParameter[] params)
			throws ApiException {
		return request(url, params, false);
	}

	/**
	 * Any non-null array, even an empty one, makes the request a POST with a body; null makes it a
	 * GET.
	 */
	protected HttpResponse request(String url, PostParameter[] params,
			boolean authenticated) throws ApiException {
		String method = "GET";
		int paramsCount = (params == null) ? 0 : params.length;
		if (params != null) {
			method = "POST";
			paramsCount++;
		}
		return executeRequest(url, params, authenticated, method);
	}

	/**
	 * Makes up to maxRetries attempts. Status 200 returns at once; codes below 500 throw
	 * ApiException straight away; 5xx codes and IOExceptions are retried, and the last attempt
	 * throws instead. With 3 attempts, a 503 followed by a 200 returns the second response after
	 * one sleep.
	 */
	public HttpResponse executeRequest(String url, PostParameter[] params,
			boolean authenticated, String method) throws ApiException {
		HttpResponse response = null;
		int retriedCount;
		int retry = maxRetries;
		for (retriedCount = 0; retriedCount < retry; retriedCount++) {
			int responseCode = -1;
			OutputStream ops = null;
			try {
				HttpURLConnection con = openConnection(url);
				con.setDoInput(true);
				applyAuthAndHeaders(url, params, con, authenticated, method);
				// Without params, any method other than POST and DELETE becomes GET; non-null
				// params force POST whatever method was passed.
				if (params == null && !"POST".equals(method)) {
					if ("DELETE".equals(method)) {
						con.setRequestMethod("DELETE");
					} else {
						con.setRequestMethod("GET");
					}
				} else {
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					con.setDoOutput(true);
					String postParam = "";
					if (params != null) {
						postParam = encodeParams(params);
					}
					logPair("Post Params: ", postParam);
					// Content-Length counts UTF-8 bytes, not characters: "n=é" is 3 characters but
					// 4 bytes.
					byte[] bytes = postParam.getBytes("UTF-8");
					con.setRequestProperty("Content-Length",
							Integer.toString(bytes.length));
					if (connectTimeout > 0 && !isLegacyJava)
						con.setConnectTimeout(this.connectTimeout);
					ops = con.getOutputStream();
					ops.write(bytes);
					ops.flush();
				}
				// Wrapped before the status is read so that its body can go into the ApiException
				// text for non-200 codes.
				response = new HttpResponse(con);
				responseCode = con.getResponseCode();
				if (DEBUG) {
					logDebug("Response: ");
					Map<String, List<String>> responseHeaders = con
							.getHeaderFields();
					for (String key : responseHeaders.keySet()) {
						for (String value : responseHeaders.get(key)) {
							if (key != null) {
								logDebug(new StringBuilder(
										String.valueOf(key)).append(": ")
										.append(value).toString());
							} else {
								logDebug(value);
							}
						}
					}
				}
				if (responseCode == 200)
					return response;
				// Server errors are retried unless this is the last attempt
				if (responseCode < 500 || retriedCount + 1 == retry) {
					throw new ApiException(new StringBuilder(String
							.valueOf(describeStatus(responseCode))).append("\n")
							.append(response.getResponseString()).toString(),
							responseCode);
				}
			} catch (IOException ioe) {
				// responseCode is still -1 here if the failure came before a status was read.
				if (retriedCount + 1 == retry) {
					throw new ApiException(ioe.getMessage(), ioe, responseCode);
				}
			} finally {
				// A failure to close is only printed, so it never replaces the request's own
				// result or exception.
				if (ops != null) {
					try {
						ops.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				// In debug mode the retried response's body is read through getResponseString
				// before the pause.
				if (DEBUG && response != null) {
					response.getResponseString();
				}
				logDebug("Sleeping " + retryDelayMillis
						+ " millisecs for next retry.");
				Thread.sleep(retryDelayMillis);
			} catch (InterruptedException ignore) {
			}
		}
		return response;
	}

	/**
	 * Affects all later requests from this client; a repeated name replaces the earlier value.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * Compares the same ten fields that hashCode combines, so clients that are equal also hash
	 * alike.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HttpClient other = (HttpClient) obj;
		if (connectTimeout != other.connectTimeout)
			return false;
		if (auth == null) {
			if (other.auth != null)
				return false;
		} else if (!auth.equals(other.auth))
			return false;
		if (authConfig == null) {
			if (other.authConfig != null)
				return false;
		} else if (!authConfig.equals(other.authConfig))
			return false;
		if (proxyHost == null) {
			if (other.proxyHost != null)
				return false;
		} else if (!proxyHost.equals(other.proxyHost))
			return false;
		if (proxyPort != other.proxyPort)
			return false;
		if (readTimeout != other.readTimeout)
			return false;
		if (headers == null) {
			if (other.headers != null)
				return false;
		} else if (!headers.equals(other.headers))
			return false;
		if (maxRetries != other.maxRetries)
			return false;
		if (retryDelayMillis != other.retryDelayMillis)
			return false;
		if (userAgent == null) {
			if (other.userAgent != null)
				return false;
		} else if (!userAgent.equals(other.userAgent))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Starts at 31 plus connectTimeout and folds in each further field as result * 31 + value,
		// with null counting as 0.
		int prime = 31;
		int result = prime + connectTimeout;
		result = prime * result + (auth == null ? 0 : auth.hashCode());
		result = prime * result + (authConfig == null ? 0 : authConfig.hashCode());
		result = prime * result + (proxyHost == null ? 0 : proxyHost.hashCode());
		result = prime * result + proxyPort;
		result = prime * result + readTimeout;
		result = prime * result + (headers == null ? 0 : headers.hashCode());
		result = prime * result + retryDelayMillis;
		result = prime * result + maxRetries;
		result = prime * result + (userAgent == null ? 0 : userAgent.hashCode());
		return result;
	}
}
