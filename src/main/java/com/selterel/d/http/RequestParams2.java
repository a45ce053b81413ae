/*
 * Mutable holder for a request's URL, JSON body and headers, which HttpRequester reads when
 * building a POST.
 */
package com.selterel.d.http;

import java.util.HashMap;
import java.util.Map;

public class RequestParams2 {
    private String url;
    private String body;
    private Map<String, String> headers = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Headers live in a HashMap, so adding the same key twice keeps only the last value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
