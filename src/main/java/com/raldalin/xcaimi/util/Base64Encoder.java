/*
 * Packs each three input bytes into a 24-bit value and emits four 6-bit alphabet characters,
 * padding a short final group.
 */
package com.raldalin.xcaimi.util;

/**
 * Standard Base64 (A-Z a-z 0-9 + /, '=' padding, no line breaks), the inverse of Base64Decoder.
 */
public class Base64Encoder {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public String encode(byte[] data) {
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			// A final group of one byte yields two characters plus "==", and two bytes yield three
			// plus "="; e.g. 5 bytes give 8 characters.
			int n = Math.min(3, data.length - i);
			int value = (data[i] & 0xff) << 16;
			if (n > 1)
				value |= (data[i + 1] & 0xff) << 8;
			if (n > 2)
				value |= data[i + 2] & 0xff;
			out.append(ALPHABET[value >> 18 & 63]).append(ALPHABET[value >> 12 & 63]);
			out.append(n > 1 ? ALPHABET[value >> 6 & 63] : '=');
			out.append(n > 2 ? ALPHABET[value & 63] : '=');
		}
		return out.toString();
	}
}
