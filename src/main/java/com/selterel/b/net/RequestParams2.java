package com.selterel.b.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上报请求：地址、请求头和 POST 内容
 */
public class RequestParams2 {
    private String url;
    private String body;
    /**
     * Keeps headers in the order they were added. Adding a name again replaces its value but keeps
     * its first place.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public Map<String, String> getHeaders() { return headers; }

    public void addHeader(String name, String value) { headers.put(name, value); }
}
