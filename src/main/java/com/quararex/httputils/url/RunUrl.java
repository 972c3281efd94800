/*
 * Implements UrlType: a single constant relative path from getUrl, shared by all instances, and
 * the constructor's id returned by getId.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 运行信息请求地址
 */
public class RunUrl implements UrlType {

    private static final String url = "/mapp/app_client.html";

    private String id;

    public RunUrl(String id) {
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
