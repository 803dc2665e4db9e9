/*
 * Converts dp to pixels by screen density, rounding to nearest: 10dp at density 1.5 gives (int)
 * 15.5 = 15.
 */
package com.raldalin.xcaimi.util;

import android.content.Context;
import android.util.Log;

public class DisplayUtil {

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.i(">>> DisplayUtil-scale", scale + "");
		return (int) (dpValue * scale + 0.5f);
	}
}
