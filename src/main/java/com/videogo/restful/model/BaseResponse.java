/*
 * Each response type fixes a key and a Gson type once, in its constructor, and paser applies them
 * to the parsed answer. PaserProxy calls paser only after it has read the resultCode.
 */
package com.videogo.restful.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import unnamed.JsonModel;

/**
 * Reads the answer of a legacy call once its resultCode said success: the bean under key (the
 * whole answer when key is null) as type, or TRUE for a call that answers nothing else. Bean
 * fields take the JSON key of their @JsonModel name.
 */
public class BaseResponse {
    protected static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field -> {
        JsonModel model = field.getAnnotation(JsonModel.class);
        return model == null || model.name().isEmpty() ? field.getName() : model.name();
    }).create();

    private final String key;
    private final Type type;

    public BaseResponse() {
        this(null, null);
    }

    protected BaseResponse(String key, Type type) {
        this.key = key;
        this.type = type;
    }

    public Object paser(JsonObject json) throws Exception {
        // The no-argument form leaves type null, so such calls never read the answer body.
        if (type == null) {
            return Boolean.TRUE;
        }
        JsonElement element = key == null ? json : json.get(key);
        // A missing key or a JSON null gives null, not an exception. A value of the wrong shape
        // makes fromJson throw.
        return element == null || element.isJsonNull() ? null : GSON.fromJson(element, type);
    }

    /** The answer of a call that failed before the server answered. */
    public static JsonObject createErrorResult(String description) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", "-1");
        result.addProperty("resultDes", description);
        return result;
    }
}
