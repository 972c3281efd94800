/*
 * UrlType whose getUrl returns one constant relative path for every instance, while getId returns
 * the id that was passed to the constructor.
 */
package com.quararex.httputils.url;

import com.quararex.httputils.UrlType;

/**
 * 消息前缀
 */
public class MessageUrl implements UrlType {

    private static final String url = "/mapp/userMsg.html";

    private String id;

    public MessageUrl(String id) {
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
