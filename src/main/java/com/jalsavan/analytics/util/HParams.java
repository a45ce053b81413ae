package com.jalsavan.analytics.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动作参数
 */
public class HParams {
    private final JSONObject params = new JSONObject();

    public HParams put(String key, Object value) {
        try {
            // A rejected value such as NaN is dropped silently, and put still returns this for
            // chaining.
            params.put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    public JSONObject getParams() {
        return params;
    }
}
