/*
 * Throws IllegalArgumentException with a given message, or with the message "empty" for empty
 * arguments; neither method returns normally.
 */
package com.quararex.libjava.commons.util;

/**
 * 异常工具类
 */

public class ExceptionUtil {
    private ExceptionUtil() {
    }

    public static void throwEmptyArgumentException() {
        throwIllegalArgumentException("empty");
    }

    public static void throwIllegalArgumentException(String message) {
        throw new IllegalArgumentException(message);
    }
}
