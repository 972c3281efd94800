/*
 * Implements UrlType: getUrl always returns the same relative path for every instance, and getId
 * hands back the id passed to the constructor.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 修改账号信息请求地址
 */
public class AccountUrl implements UrlType {

    private static final String url = "/mapp/userMdfLogin.html";

    private String id;

    public AccountUrl(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getId() {
        return id;
    }

}
