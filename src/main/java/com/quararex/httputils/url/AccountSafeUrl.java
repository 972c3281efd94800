/*
 * Implements UrlType with one fixed relative path, shared by every instance and returned by
 * getUrl, while getId returns the id given to the constructor.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 账号安全请求地址
 */
public class AccountSafeUrl implements UrlType {

    private static final String url = "/mapp/userSecurity.html";

    private String id;

    public AccountSafeUrl(String id) {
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
