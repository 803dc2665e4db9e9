/*
 * Decodes standard Base64 text into bytes with a lookup table built once at class load: trailing
 * '=' padding is stripped, characters outside the alphabet are skipped, each four six-bit values
 * become three bytes, and a partial group is flushed at the end.
 */
package com.raldalin.xcaimi.util;

public class Base64Decoder {
	/**
	 * Maps each ASCII code to its six-bit value, or -1 outside the alphabet.
	 */
	private static final int[] DECODE_TABLE = new int[128];

	static {
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'A'; i <= 'Z'; ++i)
			DECODE_TABLE[i] = (byte) (i - 'A');
		for (int i = 'a'; i <= 'z'; ++i)
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		for (int i = '0'; i <= '9'; ++i)
			DECODE_TABLE[i] = (byte) (i - '0' + 52);

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	public static byte[] decode(CharSequence input) {
		int len = input.length();

		while (input.charAt(len - 1) == '=')
			--len;

		// Sized for the unpadded length, e.g. len 6 gives 6/4*3 + 2*3/4 = 3 + 1 = 4 bytes; skipped
		// characters make it larger than needed, so it is trimmed at the end.
		byte[] out = new byte[len / 4 * 3 + len % 4 * 3 / 4];
		int outCursor = 0;

		int value = 0;
		int count = 0;
		for (int i = 0; i < len; ++i) {
			char ch = input.charAt(i);
			if (ch >= 128 || DECODE_TABLE[ch] < 0)
				continue;
			value = value << 6 | DECODE_TABLE[ch];
			if (++count % 4 == 0) {
				out[outCursor++] = (byte) (value >> 16);
				out[outCursor++] = (byte) (value >> 8);
				out[outCursor++] = (byte) value;
				value = 0;
			}
		}

		// A leftover of two characters holds 12 bits, one byte plus 4 spare bits; three hold 18
		// bits, two bytes plus 2 spare.
		switch (count % 4) {
		case 2:
			out[outCursor++] = (byte) (value >> 4);
			break;
		case 3:
			out[outCursor++] = (byte) (value >> 10);
			out[outCursor++] = (byte) (value >> 2);
		}

		if (outCursor == out.length)
			return out;
		byte[] trimmed = new byte[outCursor];
		System.arraycopy(out, 0, trimmed, 0, outCursor);
		return trimmed;
	}
}
