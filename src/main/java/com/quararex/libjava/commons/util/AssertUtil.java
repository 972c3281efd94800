/*
 * Checks arguments and throws IllegalArgumentException with a short fixed message when a check
 * fails; a passing check returns with no effect. The string-emptiness rules come from StringUtil,
 * and the other checks are decided here.
 */
package com.quararex.libjava.commons.util;

import java.util.Collection;
import java.util.Map;

/**
 * 断言工具类
 */

public class AssertUtil {
    private AssertUtil() {
    }

    public static void assertNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("null object");
        }
    }

    public static void assertNotEmpty(String str) {
        if (StringUtil.isEmpty(str)) {
            throw new IllegalArgumentException("empty string");
        }
    }

    public static void assertNotEmptyAfterTrim(String str) {
        if (StringUtil.isEmptyAfterTrim(str)) {
            throw new IllegalArgumentException("empty string");
        }
    }

    public static <T> void assertNotEmpty(Collection<T> collection) {
        // A null collection counts as empty; the map check below treats null the same way.
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException("empty collection");
        }
    }

    public static <K, V> void assertNotEmpty(Map<K, V> map) {
        if (map == null || map.isEmpty()) {
            throw new IllegalArgumentException("empty map");
        }
    }

    public static void assertEquivalentString(String first, String second) {
        // Two nulls count as equal. Null against a non-null string fails in either order, since
        // first.equals(null) is false.
        if (first == null && second != null
                ||
                (first != null && !first.equals(second))) {
            throw new IllegalArgumentException("unequal string");
        }
    }

    /**
     * Every numeric overload reports through the one helper below, so all of them give the same
     * message.
     */
    public static void assertEquivalentNumericalValue(byte first, byte second) {
        if (first != second) {
            throwUnequalNumericalValue();
        }
    }

    public static void assertEquivalentNumericalValue(int first, int second) {
        if (first != second) {
            throwUnequalNumericalValue();
        }
    }

    public static void assertEquivalentNumericalValue(long first, long second) {
        if (first != second) {
            throwUnequalNumericalValue();
        }
    }

    private static void throwUnequalNumericalValue() {
        throw new IllegalArgumentException("unequal numerical value");
    }
}
