package com.selterel.chat.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params kept in insertion order, sent url-encoded; a JSON body, when set, is sent instead by the
 * call classes only if no form params exist.
 */
public class RequestBody implements HttpBody {
    /**
     * LinkedHashMap keeps the order params were added. Adding a key again replaces its value but
     * keeps its first place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;

    public RequestBody add(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    /**
     * "a=1&b=x%20y"; null values are sent as empty strings.
     */
    public String getForm() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this branch is not reached.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
