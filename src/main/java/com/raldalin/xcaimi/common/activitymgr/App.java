/*
 * Application object that installs the crash handler when the process starts and holds
 * process-wide state: a few static fields, plus the logged-in user session and an attribute map
 * reached through the application instance.
 */
package com.raldalin.xcaimi.common.activitymgr;

import android.app.Application;

import com.raldalin.xcaimi.common.CrashHandler;
import com.raldalin.xcaimi.weibo.model.UserInfo;

import java.util.HashMap;

public class App extends Application {
	public static long startTime = 0;
	public static HashMap extras = null;
	public static String baseUrl = "";
	private UserInfo weiboSession;
	private HashMap attributes;
	
	public App() {
	}

	public UserInfo getWeiboSession() {
		return weiboSession;
	}

	public void setWeiboSession(UserInfo weiboSession) {
		this.weiboSession = weiboSession;
	}
	
	public void setAttributes(HashMap attrs) {
		this.attributes = attrs;
	}

	/**
	 * The map is created lazily, so this never returns null, even after setAttributes(null).
	 */
	public HashMap getAttributes() {
		if (this.attributes == null) {
			this.attributes = new HashMap();
		}

		return this.attributes;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//设置程序崩溃错误处理
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
}
