/*
 * Declares the WindowUtil class, which has no fields or methods.
 */
package com.quararex.health.util;

public class WindowUtil {

}
