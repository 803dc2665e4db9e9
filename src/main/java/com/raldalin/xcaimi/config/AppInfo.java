/*
 * Reads app details from Android: the installed version code of the package com.raldalin.xcaimi,
 * and a channel value from the manifest meta-data.
 */
package com.raldalin.xcaimi.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.raldalin.xcaimi.util.ManifestUtil;

public class AppInfo {
	public static String appName = "Android客户端";
	
	public static int getVersionCode(Context context){
		// Stays 0 if the package lookup fails.
		int versionCode = 0;
		try {
			versionCode  = context.getPackageManager().getPackageInfo("com.raldalin.xcaimi", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getChannel(Context context){
		return ManifestUtil.getMetaData(context, "UMENG_CHANNEL");
	}
}
