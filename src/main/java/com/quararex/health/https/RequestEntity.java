/*
 * Holds a request's head and body maps, which Gson writes as JSON fields head and body.
 */
package com.quararex.health.https;

import java.util.Map;

/**
 * Description ： 请求实体格式类
 */

public class RequestEntity {
    private Map head;
    private Map body;

    public RequestEntity(Map head, Map body) {
        this.head = head;
        this.body = body;
    }
}
