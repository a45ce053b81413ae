package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley stack that sends requests with OkHttp. The client is built from the shared builder for
 * each request, so changes to the builder (timeouts, interceptors) apply to later requests.
 */
public class OkHttpStack extends BaseHttpStack {
    private final HurlStack.UrlRewriter urlRewriter;
    private final OkHttpClient.Builder builder;

    public OkHttpStack(HurlStack.UrlRewriter urlRewriter, OkHttpClient.Builder builder) {
        this.urlRewriter = urlRewriter;
        // Never null afterwards; without a builder a default one is used.
        this.builder = builder != null ? builder : new OkHttpClient.Builder();
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        String url = request.getUrl();
        if (urlRewriter != null) {
            String rewritten = urlRewriter.rewriteUrl(url);
            // A null rewrite blocks the URL; the request fails with an IOException.
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }
        int timeoutMs = request.getTimeoutMs();
        OkHttpClient client;
        // The timeout calls change the shared builder, so it is locked while they run. Each of
        // connect, read and write gets timeoutMs, so a whole call can take longer than that.
        synchronized (builder) {
            client = builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
        }

        okhttp3.Request.Builder rb = new okhttp3.Request.Builder().url(url);
        Map<String, String> headers = new HashMap<>();
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        if (additionalHeaders != null) {
            // Added after the request's own headers, so these win on the same name; the map keeps
            // one value per name.
            headers.putAll(additionalHeaders);
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            rb.addHeader(h.getKey(), h.getValue());
        }
        setMethod(rb, request);

        Response response = client.newCall(rb.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        Headers hs = response.headers();
        for (int i = 0; i < hs.size(); i++) {
            responseHeaders.add(new Header(hs.name(i), hs.value(i)));
        }
        ResponseBody body = response.body();
        // Without a body the response carries no content.
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // An unknown length is -1, and the int cast cuts lengths above Integer.MAX_VALUE.
        return new HttpResponse(response.code(), responseHeaders, (int) body.contentLength(), body.byteStream());
    }

    private static void setMethod(okhttp3.Request.Builder rb, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // Legacy method: POST only when a body exists; otherwise the builder's default GET is
            // sent.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    rb.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                rb.get();
                break;
            case Request.Method.DELETE:
                rb.delete();
                break;
            case Request.Method.POST:
                rb.post(body(request));
                break;
            case Request.Method.PUT:
                rb.put(body(request));
                break;
            case Request.Method.HEAD:
                rb.head();
                break;
            case Request.Method.OPTIONS:
                rb.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                rb.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                rb.patch(body(request));
                break;
            default:
                // Only the Request.Method values above are supported.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body == null) {
            // POST, PUT and PATCH need a body in OkHttp, so a null body is sent empty.
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
