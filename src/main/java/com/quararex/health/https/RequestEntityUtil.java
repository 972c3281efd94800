/*
 * Turns a head map and a body map into an HTTP request body. Both are wrapped in a RequestEntity,
 * serialized to JSON with nulls kept, logged, and put into a UTF-8 StringEntity with content type
 * application/json. getEntity sends the JSON as is; getCipherEntity first swaps in RSA cipher text
 * when ConfigEntity enables encryption.
 */
package com.quararex.health.https;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quararex.tools.entity.ConfigEntity;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Description ：转换基础格式实体
 */

public class RequestEntityUtil {

    public static StringEntity getEntity(Map head, Map body) {
        RequestEntity entity = new RequestEntity(head, body);
        // serializeNulls writes null map values, and a null head or body, as explicit JSON nulls
        // instead of dropping the keys.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String data = gson.toJson(entity);
        LogUtils.e("加密前数据", data);
        StringEntity stringEntity = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            stringEntity = new StringEntity(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringEntity.setContentEncoding("UTF-8");
        stringEntity.setContentType("application/json");
        return stringEntity;
    }

    /**
     * Same as getEntity, but when ConfigEntity enables encryption the JSON text is replaced by the
     * RSAUtils cipher text. If encryption throws, an IllegalStateException is thrown and no entity is built.
     */
    public static StringEntity getCipherEntity(Map head, Map body) {
        RequestEntity entity = new RequestEntity(head, body);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String data = gson.toJson(entity);
        LogUtils.e("加密前数据", data);
        // The setting is read on every call, so a change to it applies to the next entity built.
        if (ConfigEntity.getInstance().isEncrypt()) {
            try {
                String cipherText = RSAUtils.encryptString(data);
                data = cipherText.toString();
                LogUtils.e("加密后数据", data);
            } catch (Exception e) {
                throw new IllegalStateException("Encryption of request body failed", e);
            }
        }
        StringEntity stringEntity = null;
        try {
            stringEntity = new StringEntity(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The headers describe the sent text, so they stay application/json and UTF-8 even when
        // that text is cipher text.
        stringEntity.setContentEncoding("UTF-8");
        stringEntity.setContentType("application/json");
        return stringEntity;
    }
}
