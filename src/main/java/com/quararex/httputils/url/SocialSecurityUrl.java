/*
 * UrlType pairing one fixed relative path, the same for every instance and returned by getUrl,
 * with the id given to the constructor and returned by getId.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 医保信息
 */
public class SocialSecurityUrl implements UrlType {

    private static final String url = "/mapp/userSsiInfo.html";

    private String id;

    public SocialSecurityUrl(String id) {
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
