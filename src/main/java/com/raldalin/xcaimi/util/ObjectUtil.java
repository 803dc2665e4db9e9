/*
 * Returns the object's toString, or null for a null object.
 */
package com.raldalin.xcaimi.util;

public class ObjectUtil {

	private static boolean debugEnabled = false;

	public static String toStringOrNull(Object o) {
		if (null != o)
			return o.toString();
		return null;
	}
}
