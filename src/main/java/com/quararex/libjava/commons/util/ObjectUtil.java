/*
 * Null-tolerant equality: two nulls are equal, otherwise the first argument's equals decides.
 */
package com.quararex.libjava.commons.util;

public class ObjectUtil {
	private ObjectUtil() {
	}

	/**
	 * 判断两个对象是否相等
	 */
	public static <T> boolean equals(Object object, T target) {
		@SuppressWarnings("unchecked")
		T source = (T) object;
		return (source == null && target == null) || (source != null && source.equals(target));
	}
}
