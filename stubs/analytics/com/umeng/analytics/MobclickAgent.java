package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client library, which can't be had here: the app reports each
 * screen's pause and resume, and this stand-in records nothing and sends nothing.
 */
public class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
