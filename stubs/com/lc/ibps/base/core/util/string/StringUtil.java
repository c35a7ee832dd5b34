// Stand-in for the IBPS platform class: string checks and concatenation.
package com.lc.ibps.base.core.util.string;

public class StringUtil {
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String build(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object p : parts) {
			sb.append(p);
		}
		return sb.toString();
	}
}
