/*
 * Mutable global settings: an enabled flag and the separator and placeholder strings used for form
 * fields, rows and key-value pairs.
 */
package com.raldalin.xcaimi.config;

public class Constants {
	
	public static boolean enabled = true;
	/**
	 * 表单字段分隔符
	 */
	public static String fieldSeparator = ":";
	/**
	 * 表单行分隔符
	 */
	public static String itemSeparator = "#";
	/**
	 * 键值对符
	 */
	public static String keyValueSeparator = "=";
	/**
	 * 占位符
	 */
	public static String placeholder = "X";
}
