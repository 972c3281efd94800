/*
 * Plain counterpart of CipherDataType: getData returns the wrapped string map serialized to JSON
 * by Gson with no encryption, and isCipher reports false.
 */
package com.quararex.httputils.data;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 非加密数据类型
 */
public class UnCipherDataType implements DataType {

    private Map<String, String> data;

    public UnCipherDataType(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public String getData() {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    @Override
    public boolean isCipher() {
        return false;
    }
}
