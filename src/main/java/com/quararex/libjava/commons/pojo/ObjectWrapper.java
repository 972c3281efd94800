/*
 * Pairs a value with a validity flag, so callers can tell "no result" apart from a valid result
 * that is itself null. Only the two factories create instances, and neither field changes
 * afterwards.
 */
package com.quararex.libjava.commons.pojo;

/**
 * 对象包装类
 */

public class ObjectWrapper<T> {
    private T object = null;
    private boolean isValid = false;

    private ObjectWrapper() {

    }

    private ObjectWrapper(T object, boolean isValid) {
        this.object = object;
        this.isValid = isValid;
    }

    public static <T> ObjectWrapper<T> newInvalidObject() {
        return new ObjectWrapper<T>();
    }

    public static <T> ObjectWrapper<T> newValidObject(T object) {
        return new ObjectWrapper<T>(object, true);
    }

    public T getObject() {
        return object;
    }

    public boolean isValid() {
        return isValid;
    }
}
