package com.selterel.base.http.client;

/**
 * A request of the live rooms' http client: method, url and query parameters.
 */
public class HttpRequest {
    private String method;
    private String url;
    private RequestParams params;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }

    public static class Builder {
        /**
         * The builder fills and hands out one instance: build() twice returns the same object, and
         * a setter called after build() changes the request already returned.
         */
        private HttpRequest request = new HttpRequest();

        public Builder method(String method) {
            request.method = method;
            return this;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder params(RequestParams params) {
            request.params = params;
            return this;
        }

        public HttpRequest build() {
            return request;
        }
    }
}
