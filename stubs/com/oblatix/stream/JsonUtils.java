// Stand-in for JsonUtils (com.oblatix.stream), the stream library's JSON helper; runs on Gson.
package com.oblatix.stream;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
