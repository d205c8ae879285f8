/*
 * Thin wrappers over one shared Gson instance, which is thread-safe, so every caller serializes
 * beans the same way.
 */
package com.videogo.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to and from beans, with Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic targets such as a List of beans, whose element type a Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
