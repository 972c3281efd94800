/*
 * Wraps a string map so that getData turns it into JSON with Gson, encrypts the JSON through
 * CipherUtils.encryptShort and returns the Base64 ciphertext. isCipher reports true.
 */
package com.quararex.httputils.data;

import com.google.gson.Gson;
import com.quararex.httputils.utils.CipherUtils;

import java.util.Map;

/**
 * 加密数据类型
 */
public class CipherDataType implements DataType {

    private Map<String,String> data;

    public CipherDataType(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public String getData() {

        Gson gson = new Gson();
        String gsonParams = gson.toJson(data);

        // If encryption throws, the stack trace is printed and this empty string is returned in
        // place of ciphertext.
        String params = "";
        try {
            params = CipherUtils.encryptShort(gsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public boolean isCipher() {
        return true;
    }
}
