/*
 * Turns a head map and a body map into a JSON HTTP body: it wraps both in a RequestEntity,
 * serializes that with Gson, and places the text in a UTF-8 StringEntity typed application/json.
 * getCipherEntity follows the same path but, when ConfigEntity reports encryption on, sends the
 * RSA-encrypted text in place of the JSON.
 */
package com.solvanor.android.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class RequestEntityUtil {

    public static StringEntity getEntity(Map head, Map body) {
        RequestEntity entity = new RequestEntity(head,body);
        // serializeNulls writes null map values as explicit nulls, so a header entry set to null
        // still appears as a key.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(entity);
        LogUtils.e("加密前数据",json);
        // 将对象属性以json格式封装在httpEntity里
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringEntity.setContentEncoding("UTF-8");
        stringEntity.setContentType("application/json");
        return stringEntity;
    }

    /**
     * 对请求数据进行加密
     * @return
     */
    public static StringEntity getCipherEntity(Map head, Map body) {
        RequestEntity entity = new RequestEntity(head,body);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(entity);
        // The plaintext JSON is logged here in both modes, before any encryption.
        LogUtils.e("加密前数据",json);

        if (ConfigEntity.getInstance().isEncrypt()) {
            String encrypted = null;
            try {
                encrypted = RSAUtils.encryptString(json);
                json = encrypted.toString();
                LogUtils.e("加密后数据", json);
            } catch (Exception e) {
                // An encryption failure is rethrown as IllegalStateException, so the request does
                // not fall back to sending plain JSON.
                throw new IllegalStateException(e);
            }
        }
        // 将对象属性以json格式封装在httpEntity里
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The content type stays application/json even when the body holds encrypted text.
        stringEntity.setContentEncoding("UTF-8");
        stringEntity.setContentType("application/json");
        return stringEntity;
    }
}
