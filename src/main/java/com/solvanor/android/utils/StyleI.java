/*
 * Declares a single no-argument method, updateStyle, with no return value, for implementing
 * classes to provide.
 */
package com.solvanor.android.utils;

public interface StyleI {
    void updateStyle();
}
