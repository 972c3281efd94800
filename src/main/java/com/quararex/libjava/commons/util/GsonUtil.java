/*
 * Converts JSON text to untyped maps and lists, and serializes maps and collections back to JSON.
 * All calls go through one Gson instance built once with default settings. The generic and
 * Object-typed variants make the same serialization calls and differ only in their parameter
 * types.
 */
package com.quararex.libjava.commons.util;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gson工具类
 */

public class GsonUtil {
    private static final Gson GSON_INSTANCE = new Gson();

    private GsonUtil() {

    }

    public static Map<String, Object> toMap(String jsonString) {
        // The raw Map.class gives Gson no value types, so nested objects come back as maps, arrays
        // as lists and JSON numbers as Double.
        return GSON_INSTANCE.fromJson(jsonString, Map.class);
    }

    public static List<Object> toList(String jsonString) {
        return GSON_INSTANCE.fromJson(jsonString, List.class);
    }

    public static <K, V> String fromGenericMap(Map<K, V> jsonMap) {
        return GSON_INSTANCE.toJson(jsonMap, Map.class);
    }

    public static String fromMap(Map<String, Object> jsonMap) {
        return GSON_INSTANCE.toJson(jsonMap, Map.class);
    }

    public static <E> String fromGenericList(List<E> jsonList) {
        return fromGenericCollection(jsonList);
    }

    public static String fromList(List<Object> jsonList) {
        return fromCollection(jsonList);
    }

    public static <E> String fromGenericSet(Set<E> jsonSet) {
        return fromGenericCollection(jsonSet);
    }

    public static String fromSet(Set<Object> jsonSet) {
        return fromCollection(jsonSet);
    }

    public static <E> String fromGenericCollection(Collection<E> jsonCollection) {
        // List and Set inputs both end up here, so both serialize to a JSON array.
        return GSON_INSTANCE.toJson(jsonCollection, Collection.class);
    }

    public static String fromCollection(Collection<Object> jsonCollection) {
        return GSON_INSTANCE.toJson(jsonCollection, Collection.class);
    }
}
