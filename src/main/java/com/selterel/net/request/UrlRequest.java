package com.selterel.net.request;

import com.selterel.net.core.adapter.ConfigAdapter;

/**
 * One request of {@link com.selterel.net.NetClient}: address, method, query parameters and body.
 */
public class UrlRequest {
    /**
     * Passed on as the OkHttp request's tag.
     */
    private Object tag;
    private String url;
    private Object option;
    /**
     * Case does not matter; null lets the client pick GET or POST by whether there is a body.
     */
    private String method;
    private String bodyKey;
    private String bodyValue;
    /**
     * Held by reference, so changes to the map made before newCall reach the query.
     */
    private ParamMap params;
    private String content;
    private ConfigAdapter configAdapter;

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public Object getOption() {
        return option;
    }

    public String getMethod() {
        return method;
    }

    public String getBodyKey() {
        return bodyKey;
    }

    public String getBodyValue() {
        return bodyValue;
    }

    public ParamMap getParams() {
        return params;
    }

    public String getContent() {
        return content;
    }

    public ConfigAdapter getConfigAdapter() {
        return configAdapter;
    }

    public static class Builder {
        private UrlRequest request = new UrlRequest();

        public Builder tag(Object tag) {
            request.tag = tag;
            return this;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder option(Object option) {
            request.option = option;
            return this;
        }

        public Builder method(String method) {
            request.method = method;
            return this;
        }

        /**
         * One form field sent as the body.
         */
        public Builder bodyEntry(String key, String value) {
            // A null key means no form body; a null value is sent as "null".
            request.bodyKey = key;
            request.bodyValue = value;
            return this;
        }

        public Builder params(ParamMap params) {
            request.params = params;
            return this;
        }

        /**
         * A JSON body; it wins over a body entry.
         */
        public Builder content(String content) {
            request.content = content;
            return this;
        }

        public Builder configAdapter(ConfigAdapter configAdapter) {
            request.configAdapter = configAdapter;
            return this;
        }

        /**
         * Returns the builder's own instance, so later builder calls change a request already
         * built.
         */
        public UrlRequest build() {
            return request;
        }
    }
}
