/*
 * Formats numbers with fixed or given decimal patterns and scales share counts and volumes into 万
 * and 亿 units; the cached DecimalFormat fields are static and shared by every caller.
 */
package com.raldalin.xcaimi.util;

import java.text.DecimalFormat;

public class NumberFormatUtil {
	/**
	 * Three, two, one and zero fraction digits, rounding half-even by DecimalFormat default.
	 */
	private static DecimalFormat format3 = new DecimalFormat("0.000");
	private static DecimalFormat format2 = new DecimalFormat("0.00");
	private static DecimalFormat format1 = new DecimalFormat("0.0");
	private static DecimalFormat format0 = new DecimalFormat("0");

	/**
	 * Returns d2 unless it is exactly zero, then d1.
	 */
	public static float firstNonZero(float d1, float d2) {
		if (d2 != 0)
			return d2;
		return d1;
	}

	public static String formatTwoDecimals(double number) {
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(number);
	}

	public static String formatWithPattern(double number, String pattern) {
		DecimalFormat format = new DecimalFormat(pattern);
		return format.format(number);
	}

	public static String formatFloat(float f) {
		DecimalFormat df = new DecimalFormat();
		// At most two fraction digits with trailing zeros dropped, e.g. 2.50f gives 2.5.
		df.setMaximumFractionDigits(2);
		String result = df.format(f);
		return result;
	}

	/**
	 * Up to 10000 prints the count with 手. Above that it rounds to whole 万手, e.g. 25000 gives 3万手,
	 * and above 100000000 it uses 亿手 with two decimals, e.g. 150000000 gives 1.50亿手.
	 */
	public static String formatShareCount(Long n) {
		String out = "";

		if (n <= 10000)
			out = format0.format(n) + "手";
		else if (n <= 100000000) // 过万
			out = format0.format(Math.round(n / 10000.0)) + "万手";
		else if (n > 100000000) // 过亿
			out = format2.format(n / 1e8) + "亿手";

		return out;
	}

	public static short parseShortOrDefault(String s, short defaultV) {
		try {
			// Null, non-numeric or out-of-range text returns defaultV after the error is printed.
			return Short.parseShort(s);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		return defaultV;
	}

	public static String formatTwoDecimalsCached(double v) {
        return format2.format(v);
    }

	public static String formatThreeDecimals(double v) {
		return format3.format(v);
	}

	public static String formatInteger(double v) {
		return format0.format(v);
	}

	public static String formatVolume(double v) { 
        String n = "";  

        // Below one million prints unscaled; up to 1e8 in 万, e.g. 2500000 gives 250.00万; from 1e8
        // in 亿; NaN fails every test and gives --.
        if (v < 1e6) { 
            n = format2.format(v);  
        } else if (v >= 10000 && v < 1e8) {
            double t = v / 10000;  
            n = format2.format(t) + "万";  
        } else if (v >= 1e8) {  
            double t = v / 1e8;  
            n = format2.format(t) + "亿";  
        } else if (v == 0) {  
            return "--";  
        }else{
        	return "--";  
        }  
        return n;  
    }  
}
