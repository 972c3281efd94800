/*
 * Loads a properties resource from the classpath through the current thread's context class loader
 * and returns its entries, closing the stream in the finally block whether loading succeeds or
 * throws.
 */
package com.quararex.libjava.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogUtil {
	private LogUtil() {
	}

	/**
	 * 将log4j的properties文件，配置信息加载到内存中
	 */
	public static Properties getLog4jProperties(String propertiesLocation) throws IOException {
		InputStream log4jInputStream = null;
		try {
			ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
			log4jInputStream = contextClassLoader.getResourceAsStream(propertiesLocation);
			// getResourceAsStream gives null for a missing resource, so that case becomes a
			// checked IOException.
			if (log4jInputStream == null) {
				throw new IOException("Properties file not found on classpath: " + propertiesLocation);
			}
			Properties log4jProperties = new Properties();
			log4jProperties.load(log4jInputStream);
			return log4jProperties;
		} finally {
			if (log4jInputStream != null) {
				log4jInputStream.close();
			}
		}
	}
}
