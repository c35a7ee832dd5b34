// Stand-in for the IBPS platform class: map look-up.
package com.lc.ibps.base.core.util;

import java.util.Map;

public class MapUtil {
	public static Object get(Map<String, ?> map, String key) {
		return map == null ? null : map.get(key);
	}
}
