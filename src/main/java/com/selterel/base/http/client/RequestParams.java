package com.selterel.base.http.client;

import com.selterel.net.request.ParamMap;

/**
 * Query parameters of an {@link HttpRequest}; numbers are sent as their text.
 */
public class RequestParams extends ParamMap {
    public RequestParams put(String key, Object value) {
        // A null value is sent as the text "null", and 5 as "5".
        put(key, String.valueOf(value));
        return this;
    }
}
