/*
 * Looks up a string resource by id through the given context.
 */
package com.raldalin.xcaimi.util;

import android.content.Context;

public class ResourceHelper {
	public static String getString(Context context, int id) {
		return context.getString(id);
	}
}
