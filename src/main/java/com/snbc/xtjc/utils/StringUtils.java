/*
 * Emptiness checks for strings; isNotNull is the exact negation of isNull.
 */
package com.snbc.xtjc.utils;

public class StringUtils {
	/** True for null or "". */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
