/*
 * Implements UrlType with a constant relative path from getUrl for every instance, and getId
 * returns the id the constructor received.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 基本信息
 */
public class UserUrl implements UrlType {

    private static final String url = "/mapp/userInfo.html";

    private String id;

    public UserUrl(String id) {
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
