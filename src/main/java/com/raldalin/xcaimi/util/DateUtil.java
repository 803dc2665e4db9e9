/*
 * Converts between Dates, epoch seconds held in an int and milliseconds, and renders times as
 * Chinese labels. relativeTime and formatDayLabel read the current calendar fields, then the given
 * moment's, and compare year, month, day and hour in turn; the first field that differs picks the
 * format. formatTradingTime clamps a time of day to session bounds.
 */
package com.raldalin.xcaimi.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static int nowSeconds() {
		Date now = Calendar.getInstance().getTime();
		return toSeconds(now);
	}

	public static int toSeconds(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		long timeInMills = calendar.getTimeInMillis();
		long seconds = timeInMills / 1000;

		// 将Long转成int类型,可能让数值溢出
		return new Long(seconds).intValue();
	}

	public static long secondsToMillis(int seconds) {
		// Widens to long before multiplying, so 2000000000 seconds gives 2000000000000 without int
		// overflow.
		return new Integer(seconds).longValue() * 1000;
	}

	public static String format(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	public static String formatSafely(Date date, String pattern) {
		// Returns the empty string when the pattern is rejected or formatting throws; the error is
		// only printed.
		String result = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			result = format.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Date secondsToDate(int seconds) {
		return new Date(secondsToMillis(seconds));
	}

	public static String relativeTime(int seconds) {
		// 一分钟(60)、一小时(3600)、一天(86400)、一月(2592000)、一年(31536000)
		String result = "2秒前";
		int x = 0, y = 0, z = 0;

		Date date = secondsToDate(seconds);
		// getInstance starts at the current time, so the fields read next describe now until
		// setTime switches the calendar to the given moment.
		Calendar calendar = Calendar.getInstance();

		Date now = new Date(System.currentTimeMillis());

		// 获取现在的时间（年月日时分）
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);

		// 获取传递进来的时间（年月日时分）
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		if (currentYear != year) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			result = format.format(date);
			return result;
		}

		if (currentMonth != month) {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			result = format.format(date);
			return result;
		}

		if (currentDay != day) {
			// Day-of-month difference within one month: 1 gives 昨天, 2 gives 前天, anything else,
			// including a later day that makes x negative, shows the date.
			x = currentDay - day;
			if (x == 1) {
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				result = "昨天 " + format.format(date);
				return result;
			} else if (x == 2) {
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				result = "前天 " + format.format(date);
				return result;
			} else {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				result = format.format(date);
				return result;
			}
		}

		y = currentHour - hour;
		if (y == 0) {
			if (currentMinute == minute) {
				// Same hour and minute: only a difference of 1 to 59 seconds sets a label,
				// otherwise the default 2秒前 reaches the final return.
				x = toSeconds(now) - seconds;
				if (x > 0 && x < 60) {
					result = x + "秒前";
					return result;
				}
			} else {
				// Minute-of-hour difference, e.g. 10:05 against now 10:58 gives 53分钟前.
				result = (currentMinute - minute) + "分钟前";
				return result;
			}
		} else if (y < 0) {
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
			result = format.format(date);
			return result;
		} else {
			// An earlier hour today, so elapsed seconds decide: z = 5400 gives 5400/60 = 90 and
			// 5400/3600 = 1, hence 1小时前.
			z = toSeconds(now) - seconds;
			if (z / 60 == 0) { // 小于1分钟
				result = z + "秒前";
				return result;
			} else if (z / 3600 == 0) { // 小于一小时
				result = (z / 60) + "分钟前";
				return result;
			} else if (z / (3600 * 60) == 0) { // 小于60小时
				result = (z / 3600) + "小时前";
				return result;
			} else {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
				result = format.format(date);
				return result;
			}
		}

		return result;

	}

	public static String formatTradingTime(Date date, String timeformat) {
		// Stays "--" before 09:30; 09:30 to 11:30 and 13:00 to 14:59 are formatted, 11:31 to 12:59
		// become 11:30, and 15:00 onwards becomes 15:30.
		String formatedTime = "--";
		SimpleDateFormat sdf = new SimpleDateFormat(timeformat);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			if (hour == 9) {
				if (minute < 30)
					;
				else
					formatedTime = sdf.format(date);
			} else if (hour > 9 && hour < 11) {
				formatedTime = sdf.format(date);
			} else if (hour == 11) {
				if (minute <= 30)
					formatedTime = sdf.format(date);
				else
					formatedTime = "11:30";
			}

			else if (hour == 12) {
				formatedTime = "11:30";
			}

			else if (hour > 12 && hour < 15) {
				formatedTime = sdf.format(date);
			}

			else if (hour >= 15) {
				formatedTime = "15:30";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatedTime;

	}

	public static String formatDayLabel(int seconds) {
		Date date = secondsToDate(seconds);
		Calendar calendar = Calendar.getInstance();

		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// Other year shows only the year, other month MM-dd, other day 昨天 or 前天 (with trailing
		// space) or MM-dd, and today HH:mm.
		String label = "";
		if (currentYear != year) {
			label = format(date, "yyyy");
		} else if (currentMonth != month) {
			label = format(date, "MM-dd");
		} else if (currentDay != day) {
			int x = currentDay - day;
			if (x == 1)
				label = "昨天 ";
			else if (x == 2)
				label = "前天 ";
			else
				label = format(date, "MM-dd");
		} else {
			label = format(date, "HH:mm");
		}
		return label;
	}
}
