/*
 * Produces the request head map with every expected key present.
 */
package com.quararex.tools.http;

import java.util.HashMap;

/**
 * 头文件封装
 */
public class RequestHeadUtil {
    /**
     * Every key except sysType, which is fixed to Android, starts as an empty string. Each call
     * returns a new map, so edits to one request's head never reach another.
     */
    public static HashMap getHeadMap() {
        HashMap hm = new HashMap<String, String>();
        hm.put("teminalVersion", "");
        hm.put("version", "");
        hm.put("areaId", "");
        hm.put("deviceType", "");
        hm.put("sysType", "Android");
        hm.put("invokeTime", "");
        hm.put("sn", "");
        hm.put("sign", "");
        hm.put("token", "");

        return hm;
    }
}
