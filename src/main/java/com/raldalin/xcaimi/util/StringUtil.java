package com.raldalin.xcaimi.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * Returns width of character: 0-9, a-z, A-Z and non-letters are 1,
	 * other letters are 2.
	 * 
	 * @param c
	 *            char value
	 * @return width
	 */
	private static byte charWidth(char c) {
		if (c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A'
				&& c <= 'Z')
			return 1;
		else if (Character.isLetter(c))
			return 2;
		else
			return 1;
	}

	/**
	 * Returns new string that the maximum width is given width
	 * 
	 * @param src
	 *            string value.
	 * @param maxWidth
	 *            maximum width.
	 * @return new string that the maximum width is given width.
	 */
	public static String ellipsize(String src, int maxWidth) {
		if (src == null)
			return null;

		// Compares char counts, not widths, so "..." is added whenever any char was cut.
		int srcWidth = src.length();

		String tmp = substringByWidth(src, 0, maxWidth);

		// if small than original string ,add "..." to the end.
		if (tmp.length() < srcWidth)
			tmp = tmp + "...";
		return tmp;
	}

	/**
	 * substring s by character width,return substring value.
	 * 
	 * @param s
	 *            input string.
	 * @param startIndex
	 *            start index.
	 * @param width
	 *            maximum width.
	 * @return output string.
	 */
	public static String substringByWidth(String s, int startIndex, int width) {
		if (s == null)
			return s;

		int len = s.length();
		if (len <= 0)
			return s;

		int curWidth = 0;
		int pos = startIndex;
		// The char that reaches width is kept, so the result can run one unit over. With width 3,
		// two wide letters are both kept (width 4).
		for (; pos < len; pos++) {
			char c = s.charAt(pos);
			curWidth += charWidth(c);
			if (curWidth >= width) {
				break;
			}
		}

		String tmp = "";
		// The loop ended without reaching width, so everything from startIndex fits.
		if (curWidth < width) { // the length of s is small than width.
			tmp = s.substring(startIndex);
		} else {
			tmp = s.substring(startIndex, pos + 1);
		}

		return tmp;
	}

	/**
	 * Returns new string that the width is the given width value.
	 * 
	 * @param src
	 *            string value.
	 * @param maxWidth
	 *            maximum width value.
	 * @param append
	 *            appending string.
	 * @return new string.
	 */
	public static String ellipsizeWithSuffix(String src, int maxWidth,
			String append) {
		if (src == null)
			return null;

		// src is trimmed inside truncateByWidth, so surrounding spaces alone shorten tmp and
		// trigger the suffix.
		int srcWidth = src.length();

		String tmp = truncateByWidth(src, maxWidth);

		StringBuffer sb = new StringBuffer();
		sb.append(tmp);

		if (tmp.length() < srcWidth)
			sb.append(append);

		return sb.toString();
	}

	/**
	 * Drops trailing characters of text until it counts at most max, counted as the weibo editors
	 * count it: trimmed, with each http:// link as six characters.
	 */
	public static String cutToWeiboLength(String text, int max) {
		String cut = text;
		while (cut.trim().replaceAll("http://[^ ]+", "123456").length() > max) {
			cut = cut.substring(0, cut.length() - 1);
		}
		return cut;
	}

	public static boolean isEmpty(String s) {
		if (s == null || s.length() == 0)
			return true;
		return false;
	}

	public static String getUrlPath(String url) {
		try {
			URL u0 = new URL(url);
			return u0.getPath();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * Returns string of width equals the given value.
	 * 
	 * @param src
	 *            string value.
	 * @param width
	 *            given width value.
	 * @return string of width equals the given value.
	 */
	public static String truncateByWidth(String src, int width) {
		// Null gives "" here, while ellipsize and substringByWidth return null.
		if (src == null)
			return "";
		// Trimmed first, so leading and trailing spaces never count toward width.
		String tmp = src.trim();

		// width counts wide chars: chars below 255 count 1 and others 2. Width 3 keeps 3 CJK chars
		// or 6 ASCII.
		int len = width * 2;
		StringBuffer sb = new StringBuffer();
		int pos = 0;
		int curWidth = 0;
		for (; pos < tmp.length(); pos++) {
			char c = tmp.charAt(pos);
			if (c < 255) {
				curWidth++;
			} else {
				curWidth += 2;
			}

			// Stops before the char that would pass the limit, so the result never exceeds it.
			if (curWidth > len)
				break;

			sb.append(c);

		}

		return sb.toString();
	}

	public static String md5(String string) {
		byte[] hash;
		try {
			// getBytes uses the platform default charset, so hashes of non-ASCII text depend on
			// it.
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		StringBuilder hex = new StringBuilder();
		for (byte b : hash) {
			// %02x pads each byte to two lowercase hex digits, giving 32 chars for the 16-byte
			// digest.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public static String encodeString(String str) {
		byte[] buf = str.getBytes();
		Base64Encoder base64Encoder = new Base64Encoder();    
		String en = base64Encoder.encode(buf);
		return en;
	}

	
	public static String decodeBase64(String val) {		
		String de = "";
		// Null or empty input returns "" without calling the decoder.
		if (val != null && val.length() >= 1) {
			Base64Decoder base64Decoder = new Base64Decoder();    
			byte[] de_byte = base64Decoder.decode(val);
			// Decoded bytes are read in the platform default charset.
			de = new String(de_byte);	
		} 
		return de;
	}
	
}
