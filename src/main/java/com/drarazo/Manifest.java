/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.drarazo;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.drarazo.permission.JPUSH_MESSAGE";
    }
}
