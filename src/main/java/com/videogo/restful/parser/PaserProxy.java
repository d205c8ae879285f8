/*
 * Works in two steps: it reads and checks the envelope, then hands the whole object to the
 * response's paser. Any error is thrown only after that read, so the exception can carry the bean.
 */
package com.videogo.restful.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import unnamed.ApiLogEvent;

/**
 * Checks the resultCode of a legacy answer ({"resultCode":"0","resultDes":"", ...}) and reads
 * the rest through the call's response. A resultCode other than "0" becomes a
 * VideoGoNetSDKException of 100000 + code carrying what the answer held (e.g. "2003" -> 102003);
 * an answer that is not JSON, or does not read as the response's bean, is 100002.
 */
public final class PaserProxy {

    private PaserProxy() {
    }

    public static Object parse(String content, BaseResponse response, ApiLogEvent logEvent) throws VideoGoNetSDKException {
        JsonObject json;
        int code;
        try {
            json = JsonParser.parseString(content).getAsJsonObject();
            JsonElement resultCode = json.get("resultCode");
            // A missing or JSON null resultCode counts as success, 0. A non-numeric one throws
            // NumberFormatException and lands in the catch below.
            code = resultCode == null || resultCode.isJsonNull() ? 0 : Integer.parseInt(resultCode.getAsString());
        } catch (RuntimeException e) {
            throw new VideoGoNetSDKException("Server Exception", 100002);
        }
        // Recorded before the body is read, so the log keeps the server's code even when that read
        // fails.
        logEvent.businessCode = code;
        Object bean;
        try {
            bean = response.paser(json);
        } catch (Exception e) {
            if (code == 0) {
                throw new VideoGoNetSDKException("Server Exception", 100002);
            }
            // On an error answer, a body that cannot be read is dropped and the server's code
            // still wins.
            bean = null;
        }
        if (code != 0) {
            JsonElement description = json.get("resultDes");
            // A resultCode of -1 gives 100000 - 1 = 99999, and a missing resultDes gives an empty
            // message.
            throw new VideoGoNetSDKException(description == null ? "" : description.getAsString(), 100000 + code, bean);
        }
        return bean;
    }
}
