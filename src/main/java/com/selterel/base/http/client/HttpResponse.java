package com.selterel.base.http.client;

/**
 * The status code and body text of an answer.
 */
public class HttpResponse {
    private int code;
    private String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    /**
     * Any 2xx counts: 200 and 204 are successful, 304 and 404 are not.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
