/*
 * Keeps, for each numeric section code, a static stack of activity classes, so the class most
 * recently pushed for a code can be looked up again. A static initializer fills activityByCode
 * with a default class per code and seeds one stack per code with that default. pushActivity,
 * removeActivity and clearStack edit the stacks, and getTopClass reads the top element, falling
 * back to activityByCode when a code has no stack or its stack is empty. recordRecent keeps a
 * separate ordered list of codes. All of this state is static and shared by every caller.
 */
package com.raldalin.xcaimi.common.activitymgr;

import android.content.Context;
import android.content.Intent;

import com.raldalin.xcaimi.more2.MoreActivity;
import com.raldalin.xcaimi.news.NewsListActivity;
import com.raldalin.xcaimi.stock.ui.MyStockActivity;
import com.raldalin.xcaimi.track.ui.TrackUserActivity;
import com.raldalin.xcaimi.vtrade.ui.VtradeIndexActivity;
import com.raldalin.xcaimi.weibo.ui.home.MyHomeActivity;
import com.raldalin.xcaimi.weibo.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityRouter {
	private static final Map<Short, ArrayList<Class>> routesByCode = new HashMap();
	private static final ArrayList<Class> stockStack = new ArrayList();
	private static final ArrayList<Class> newsStack = new ArrayList();
	private static final ArrayList<Class> vtradeStack = new ArrayList();
	private static final ArrayList<Class> reservedStack = new ArrayList();
	private static final ArrayList<Class> loginStack = new ArrayList();
	private static final ArrayList<Class> moreStack = new ArrayList();
	private static Intent homeIntent;
	private static final HashMap<Short, Class> activityByCode = new HashMap();
	private static final ArrayList<Short> recentCodes = new ArrayList();

	/**
	 * Pushes under code 113 are always refused, and pushes under code 114 are refused only for
	 * LoginActivity.
	 */
	private static boolean shouldSkip(Short code, Class clazz) {
		return ((code.shortValue() == 114) && (LoginActivity.class.equals(clazz))) || (code.shortValue() == 113);
	}

	/**
	 * The intent is built on the first call and reused after that; setHomeIntent replaces it.
	 */
	public static Intent getHomeIntent(Context context) {
		if (homeIntent == null) {
			homeIntent = new Intent(context, MyHomeActivity.class);
		}
		return homeIntent;
	}

	/**
	 * Code 116 has a default class but no stack, so it always resolves to TrackUserActivity here;
	 * after clearStack(111), code 111 falls back to MyStockActivity.
	 */
	public static Class getTopClass(Short code) {
		ArrayList stack = (ArrayList) routesByCode.get(code);
		if (stack != null) {
			int size = stack.size();
			if (size > 0) {
				return (Class) stack.get(size - 1);
			}
		}
		return (Class) activityByCode.get(code);
	}

	public static void setHomeIntent(Intent intent) {
		homeIntent = intent;
	}

	/**
	 * Moves the class to the top without making a duplicate: with [A, B, C], pushing B gives [A,
	 * C, B], and pushing B again changes nothing; codes with no stack are ignored.
	 */
	public static void pushActivity(Short route, Class aClass) {
		ArrayList stack = (ArrayList) routesByCode.get(route);

		if (stack == null) {
			return;
		}

		if (shouldSkip(route, aClass)) {
			return;
		}

		int existIndex = stack.indexOf(aClass);
		if (existIndex >= 0) {
			if (existIndex == stack.size() - 1) {
				return;
			}
			stack.remove(existIndex);
		}
		stack.add(aClass);
	}

	public static void clearStack(short code) {
		ArrayList stack = (ArrayList) routesByCode.get(Short.valueOf(code));
		if (stack != null)
			stack.clear();
	}

	/**
	 * Removes only the last occurrence; pushActivity never leaves more than one copy of a class
	 * anyway.
	 */
	public static void removeActivity(short route, Class aClass) {
		ArrayList stack = (ArrayList) routesByCode.get(Short.valueOf(route));
		if (stack != null) {
			int existIndex = stack.lastIndexOf(aClass);
			if (existIndex >= 0)
				stack.remove(existIndex);
		}
	}

	/**
	 * Uses the same move-to-end rule as pushActivity, applied to the list of recently used codes.
	 */
	public static void recordRecent(Short code) {
		int existIndex = recentCodes.indexOf(code);
		if (existIndex >= 0) {
			if (existIndex == recentCodes.size() - 1) {
				return;
			}
			recentCodes.remove(existIndex);
		}
		recentCodes.add(code);
	}

	static {
		try {
			activityByCode.put(Short.valueOf((short) 111),
					MyStockActivity.class);
			activityByCode.put(Short.valueOf((short) 112),
					NewsListActivity.class);
			activityByCode.put(Short.valueOf((short) 115),
					VtradeIndexActivity.class);
			activityByCode
					.put(Short.valueOf((short) 114), LoginActivity.class);
			activityByCode.put(Short.valueOf((short) 999), MoreActivity.class);
			activityByCode.put(Short.valueOf((short) 116),
					TrackUserActivity.class);

			// activityByCode has to be filled first, because each stack is seeded with the default
			// class read from it.
			stockStack.add(activityByCode.get(Short.valueOf((short) 111)));
			reservedStack.add(activityByCode.get(Short.valueOf((short) 113)));
			loginStack.add(activityByCode.get(Short.valueOf((short) 114)));
			newsStack.add(activityByCode.get(Short.valueOf((short) 112)));
			vtradeStack.add(activityByCode.get(Short.valueOf((short) 115)));
			moreStack.add(activityByCode.get(Short.valueOf((short) 999)));

			routesByCode.put(Short.valueOf((short) 111), stockStack);

			routesByCode.put(Short.valueOf((short) 113), reservedStack);

			routesByCode.put(Short.valueOf((short) 114), loginStack);

			routesByCode.put(Short.valueOf((short) 112), newsStack);

			routesByCode.put(Short.valueOf((short) 115), vtradeStack);

			routesByCode.put(Short.valueOf((short) 999), moreStack);
		} catch (Exception e) {
			// The exception is only printed, which leaves the maps filled up to the call that
			// failed.
			e.printStackTrace();
		}
	}
}
