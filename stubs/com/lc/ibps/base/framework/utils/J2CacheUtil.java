// Stand-in for the IBPS platform class: J2Cache's channel.
package com.lc.ibps.base.framework.utils;

import net.oschina.j2cache.CacheChannel;
import net.oschina.j2cache.J2Cache;

public class J2CacheUtil {
	public static CacheChannel getChannel() {
		return J2Cache.getChannel();
	}
}
