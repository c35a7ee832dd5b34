// Stand-in for the IBPS platform class: static access to the Spring context.
package com.lc.ibps.base.core.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> cls) {
		return context.getBean(cls);
	}

	public static String getProperty(String key) {
		return context.getEnvironment().getProperty(key);
	}
}
