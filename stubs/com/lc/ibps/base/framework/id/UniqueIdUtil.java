// Stand-in for the IBPS platform class: unique ids, increasing in time.
package com.lc.ibps.base.framework.id;

import java.util.concurrent.atomic.AtomicLong;

public class UniqueIdUtil {
	private static final AtomicLong LAST = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(LAST.incrementAndGet());
	}
}
