/*
 * Turns a scanned code's URL or JSON text into a typed object in mData for subclasses to act on in
 * execute. parseUrl copies every query parameter into a JSON object of string values and passes it
 * to parseJson, which deserializes into the class that getDataClass returns. Login checks AND the
 * caller's state with getMatchedLoginStates.
 */
package com.videogo.scan.dispatch;

import android.net.Uri;

import com.videogo.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * 二维码结果分发抽象
 */
public abstract class AbstractDispatcher<T> implements IDispatcher {
    private static final String TAG = "AbstractDispatcher";
    private static final String ENCODE_ALLOWED_CHARS= "=&://?";

    protected T mData;

    public void parseUrl(String url) {
        // Characters outside the allowed set, '%' included, are escaped, so an existing %20
        // becomes %2520; getQueryParameter removes one level and Uri.decode below removes the
        // other.
        Uri u = Uri.parse(Uri.encode(url, ENCODE_ALLOWED_CHARS));
        if (null == u) {
            return;
        }

        Set<String> keys = u.getQueryParameterNames();
        if (null == keys || 0 == keys.size()) {
            return;
        }

        JSONObject jo = new JSONObject();
        for (String key : keys) {
            try {
                jo.put(key, Uri.decode(u.getQueryParameter(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parseJson(jo.toString());
    }

    public void parseJson(String json) {
        Class clazz = getDataClass();
        if (null != clazz) {
            mData = JsonUtils.fromJson(json, (Type) clazz);
            return;
        }
        Logger.error(TAG, "数据类型错误，无法解析");
    }

    @Override
    public boolean isLoginStateMatched(int currentState) {
        // Matches when any bit is shared: with the default mask 12, state 4 gives 4 & 12 = 4,
        // true, while state 1 gives 0, false.
        return 0 < (currentState & getMatchedLoginStates());
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    @Override
    public int getMatchedLoginStates() {
        return 12;
    }

    public abstract Class getDataClass();
}
