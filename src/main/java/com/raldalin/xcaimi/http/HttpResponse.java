/*
 * Wraps one HttpURLConnection response so its body can be read once as text and then served from
 * memory, optionally as JSON. The constructor picks the error stream when there is one, otherwise
 * the normal stream, and unwraps gzip. getResponseString drains that stream, disconnects and
 * caches the text, and getJson parses the cached text.
 */
package com.raldalin.xcaimi.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import com.raldalin.xcaimi.common.exception.ApiException;
import com.raldalin.xcaimi.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class HttpResponse {
	private static ThreadLocal dbf = new DocumentBuilderThreadLocal();
	private static Pattern numericEntityPattern = Pattern
	.compile("&#([0-9]{3,5});");
	private Document document = null;
	private String responseString = null;
	private byte[] responseBytes = null;
	private boolean consumed = false;
	private int statusCode;
	private HttpURLConnection con;
	private InputStream is;

	public HttpResponse() {}
	
	public HttpResponse(HttpURLConnection con) throws IOException{
		this.con =con;
	    this.statusCode = con.getResponseCode();
	    // An error status gives a non-null error stream, so the error body is read instead of
	    // calling getInputStream, which throws for such statuses.
	    if ((is = con.getErrorStream()) == null) {
	      is = con.getInputStream();
	    }
	    if ((is != null) && ("gzip".equals(con.getContentEncoding()))) {
	      is = new GZIPInputStream(is);
	    }
	}

	private void log(String message) {
		System.out.println("[" + new Date() + "]" + message);
	}

	/**
	 * Only decimal entities of 3 to 5 digits are replaced. For example, "&#20013;" becomes one
	 * char. quoteReplacement keeps a decoded '$' or '\' from being read as group syntax.
	 */
	public static String decodeNumericEntities(String orig) {
		// A two-digit entity such as "&#65;" does not match the pattern and is left as it is.
		Matcher m = numericEntityPattern.matcher(orig);
		StringBuffer buf = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(buf, Matcher.quoteReplacement(new String(Character.toChars(Integer
					.parseInt(m.group(1), 10)))));
		}
		m.appendTail(buf);
		return buf.toString();
	}

	public InputStream getStream() throws ApiException {
		if (this.consumed) {
			throw new ApiException("Stream has already been consumed.");
		}
		return this.is;
	}

	public String getResponseString() throws ApiException {
		try {
			// After the first successful read the cached text is returned, so later calls never
			// touch the consumed stream.
			if (responseString == null) {
				InputStream stream = getStream();
				if (stream != null) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(stream, "UTF-8"));
					StringBuffer sb = new StringBuffer();
					String line;
					try {
						while ((line = br.readLine()) != null) {
							// readLine drops line endings, so each line gets a newline back, and a
							// body without a final newline gains one.
							sb.append(line).append("\n");
						}
					} finally {
						// Closing, disconnecting and marking the stream consumed happen even if
						// reading fails, so a second call after a failed read gets an ApiException
						// from getStream.
						stream.close();
						this.con.disconnect();
						this.consumed = true;
					}
					this.responseString = sb.toString();

					if (AppConfig.shouldDecodeEntities()) {
						this.responseString = decodeNumericEntities(this.responseString);
					}
					log(this.responseString);
				} else {
					return null;
				}
			}
		} catch (NullPointerException npe) {
			throw new ApiException(npe.getMessage(), npe);
		} catch (IOException ioe) {
			throw new ApiException(ioe.getMessage(), ioe);
		}
		return this.responseString;
	}
	
	public JSONObject getJson()throws ApiException{
		
		JSONObject json = null;
		try {
			// A body that is not valid JSON yields null rather than an exception.
			json = new JSONObject(this.getResponseString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toString() {
		if (responseString != null) {
			return this.responseString;
		} else {
			return "Response{" + "statusCode=" + statusCode + ", response="
					+ document + ", responseString='" + responseString + '\''
					+ ", is=" + is + ", con=" + con + '}';
		}
	}

}
