/*
 * Carries the head and body maps, and Gson serializes these two field names as JSON keys.
 */
package com.solvanor.android.https;

import java.util.Map;

public class RequestEntity {

    private Map head;
    private Map body;

    public RequestEntity(Map head, Map body) {
        this.head = head;
        this.body = body;
    }
}
