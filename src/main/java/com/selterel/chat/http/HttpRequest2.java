package com.selterel.chat.http;

import com.selterel.chat.net.http.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * One request: url, method, headers, body and connect timeout; built with RequestBuilder.
 */
public class HttpRequest2 {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final RequestBody body;
    private final int timeout;

    private HttpRequest2(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The builder's map is taken as it is, so addHeader after build also changes the built
        // request.
        this.headers = builder.headers;
        this.body = builder.body;
        this.timeout = builder.timeout;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * A POST sends its params in the body; any other method carries them in the query string.
     */
    public String buildFullUrl() {
        // Params go in the query only for non-POST requests that have some.
        if ("POST".equals(method) || body == null || body.getParams().isEmpty()) {
            return url;
        }
        // Joins with & when the url already has a query. For example, "a?x=1" with b=2 gives
        // "a?x=1&b=2".
        return url + (url.contains("?") ? "&" : "?") + body.getForm();
    }

    public static class RequestBuilder {
        private String url;
        /**
         * GET unless setMethod says otherwise. buildFullUrl compares with "POST" exactly, so a
         * lower-case "post" gets its params in the query.
         */
        private String method = "GET";
        private Map<String, String> headers = new HashMap<>();
        private RequestBody body;
        /**
         * Default is 10 * 1000 = 10000, passed on by build unless setTimeout changes it.
         */
        private int timeout = 10 * 1000;

        public RequestBuilder(String url) {
            this.url = url;
        }

        public RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public RequestBody getBody() {
            return body;
        }

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpRequest2 build() {
            return new HttpRequest2(this);
        }
    }
}
