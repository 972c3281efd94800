/*
 * UrlType for a single fixed relative path, the same for every instance, paired with a
 * per-instance id taken from the constructor and returned by getId.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 用户激活请求地址
 */
public class ActiveUrl implements UrlType {

    private static final String url = "/mapp/userActive.html";

    private String id;

    public ActiveUrl(String id) {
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
