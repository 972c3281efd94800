/*
 * Builds the head map sent with requests, marking the client as Android and giving its interface
 * version.
 */
package com.quararex.health.https;

import android.content.Context;

import java.util.HashMap;

/**
 * Description 设置请求格式头部
 */

public class RequestHeadUtil {
    public static HashMap getHeadMap(Context c) {
        // A new map is made per call, so a caller can add or change entries without touching any
        // other request's head.
        HashMap map = new HashMap();
        // 请求接口版本号
        map.put("teminalVersion", "android_3.0.0");
        // 当前操作客户端所选择的区域
        map.put("areaId", "");
        // 当前操作客户端设备名称
        map.put("deviceType", "");
        // 当前操作客户端的系统类型
        map.put("sysType", "Android");
        // 发送请求时的时间
        map.put("invokeTime", "");
        // 序列号
        map.put("sn", "");
        // 签名
        map.put("sign", "");
        // 客户端类型
        map.put("clientType", "android");
        return map;
    }


}
