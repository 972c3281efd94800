/*
 * Serialization shape for a request: Gson writes the head map and the body map under the keys head
 * and body.
 */
package com.quararex.tools.http;

import java.util.Map;

/**
 * 请求json的实体类
 */
public class RequestEntity {
    private Map head;
    private Map body;

    public RequestEntity(Map headMap, Map bodyMap) {
        this.head = headMap;
        this.body = bodyMap;
    }
}
