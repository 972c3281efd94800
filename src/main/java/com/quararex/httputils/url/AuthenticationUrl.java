/*
 * Implements UrlType with a constant relative path from getUrl, identical for every instance, and
 * getId returns the id supplied at construction unchanged.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 身份认证
 */
public class AuthenticationUrl implements UrlType {

    private static final String url = "/mapp/userIdf.html";

    private String id;

    public AuthenticationUrl(String id) {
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
