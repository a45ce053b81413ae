/*
 * Adapts Volley requests to the Apache HttpClient. performRequest turns a Volley Request into an
 * HttpUriRequest chosen by method, copies headers, applies timeouts and executes it on the client
 * given at construction. Bodies come from Request.getBody and are sent as a byte array with the
 * request's own content type. prepareRequest is an empty hook that subclasses can override to
 * change the request just before it is sent.
 */
package com.renbenix.sdk.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientStack implements HttpStack {
    protected final HttpClient httpClient;

    public HttpClientStack(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Maps the Volley method code to an Apache request. The additional headers are added later by
     * performRequest, not here. Any method other than the five handled ones throws
     * IllegalStateException.
     */
    static HttpUriRequest createRequest(Request<?> request,
                                        Map<String, String> additionalHeaders) throws AuthFailureError {
        HttpUriRequest httpRequest;
        switch (request.getMethod()) {
            // Legacy mode chooses by body: a non-null body makes the request a POST carrying that
            // body, and a null body makes it a plain GET.
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(request.getUrl());
                    postRequest.addHeader("Content-Type",
                            request.getBodyContentType());
                    HttpEntity entity;
                    entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                    httpRequest = postRequest;
                } else {
                    httpRequest = new HttpGet(request.getUrl());
                }
                break;
            }
            case Request.Method.GET:
                httpRequest = new HttpGet(request.getUrl());
                break;
            case Request.Method.DELETE:
                httpRequest = new HttpDelete(request.getUrl());
                break;
            case Request.Method.POST: {
                HttpPost postRequest = new HttpPost(request.getUrl());
                postRequest.addHeader("Content-Type",
                        request.getBodyContentType());
                attachBody(postRequest, request);
                httpRequest = postRequest;
                break;
            }
            case Request.Method.PUT: {
                HttpPut putRequest = new HttpPut(request.getUrl());
                putRequest.addHeader("Content-Type",
                        request.getBodyContentType());
                attachBody(putRequest, request);
                httpRequest = putRequest;
                break;
            }
            default:
                throw new IllegalStateException("Unknown request method.");
        }
        return httpRequest;
    }

    /**
     * A null body leaves the request without an entity, so a POST or PUT is sent with only its
     * Content-Type header.
     */
    private static void attachBody(HttpEntityEnclosingRequestBase httpRequest,
                                   Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            HttpEntity entity;
            entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }

    /**
     * setHeader replaces any earlier header of the same name, so for a repeated key the last call
     * wins.
     */
    private static void addHeaders(HttpUriRequest httpRequest,
                                   Map<String, String> headers) {
        for (String key : headers.keySet()) {
            httpRequest.setHeader(key, headers.get(key));
        }
    }

    protected void prepareRequest(HttpUriRequest request) {
    }

    @Override
    public HttpResponse performRequest(Request<?> request,
                                       Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        HttpUriRequest httpRequest = createRequest(request, additionalHeaders);
        // Request headers are applied after the additional ones, so when both define a key the
        // request's own value replaces the additional one.
        addHeaders(httpRequest, additionalHeaders);
        addHeaders(httpRequest, request.getHeaders());
        prepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // Connecting is capped at 10000 ms whatever the request asks. The read timeout follows
        // getTimeoutMs, which for HttpRequest2 is 10000 ms from its retry policy.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return httpClient.execute(httpRequest);
    }
}
