/*
 * Builds a fresh raw HashMap of request header fields on each call, mixing fixed values with
 * device details from MobileUtil. The Context is used only for the IMEI and operator lookups.
 */
package com.solvanor.android.https;

import android.content.Context;

import com.solvanor.android.utils.MobileUtil;

import java.util.HashMap;

public class RequestHeadUtil {

    /**
     * 请求头 map
     */
    public static HashMap getHeadMap(Context c){
        HashMap headMap = new HashMap<>();
        headMap.put("teminalVersion", "android_3.4.8");
        headMap.put("sysType", "Android");
        headMap.put("clientType", "android");
        // areaId, invokeTime, sn and sign are sent as empty strings rather than left out.
        headMap.put("areaId", "");
        headMap.put("deviceType", MobileUtil.getDeviceType());
        headMap.put("invokeTime", "");
        headMap.put("sn", "");
        headMap.put("sign", "");
        headMap.put("imei", MobileUtil.getIMEI(c));
        headMap.put("os", MobileUtil.getSystemVersion());
        headMap.put("operator", MobileUtil.getProvidersName(c));

        return headMap;
    }
}
