/*
 * Names charset strings and sets DEFAULT once, at class load, from the CHARSET_DEFAULT system
 * property.
 */
package com.quararex.libjava.commons.constant;

/**
 * 字符集相关常量类
 */

public class CharsetConstants {
    private CharsetConstants() {
    }

    public static final String GBK = "GBK";

    public static final String GB2312 = "GB2312";

    public static final String UTF8 = "UTF-8";

    public static final String UTF16 = "UTF-16";

    public static final String DEFAULT_EXPRESSION = "CHARSET_DEFAULT";

    public static final String DEFAULT;

    static {
        String systemProperty = System.getProperty(DEFAULT_EXPRESSION, UTF8);
        // A missing property already yields UTF8 from getProperty; this check also maps a property
        // set to an empty string back to UTF8.
        if (systemProperty == null || "".equals(systemProperty)) {
            systemProperty = UTF8;
        }
        DEFAULT = systemProperty;
    }
}
