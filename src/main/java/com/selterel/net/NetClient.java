/*
 * Turns a UrlRequest into an OkHttp call. A URL entry from the store may replace the request's
 * URL, params become query parameters, a body and a method are chosen, and a per-request timeout
 * may derive a new client. init and setUrlEntryStore are optional: without init, newCall creates a
 * default client once and keeps it.
 */
package com.selterel.net;

import com.selterel.net.core.call.NetCall;
import com.selterel.net.request.ParamMap;
import com.selterel.net.request.UrlRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The live rooms' plain http client: turns a {@link UrlRequest} into a call on OkHttp.
 */
public class NetClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;
    private UrlEntryStore urlEntryStore;

    public void init(OkHttpClient client) {
        this.client = client;
    }

    public void setUrlEntryStore(UrlEntryStore urlEntryStore) {
        this.urlEntryStore = urlEntryStore;
    }

    public NetCall newCall(UrlRequest request) {
        if (client == null) {
            client = new OkHttpClient();
        }
        String url = request.getUrl();
        if (urlEntryStore != null) {
            // The entry replaces the whole URL, looked up by the request's own URL; a null entry
            // keeps the original.
            String entry = urlEntryStore.getEntry(url);
            if (entry != null) {
                url = entry;
            }
        }
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad URL fails here,
        // before any call exists.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        ParamMap params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        RequestBody body = null;
        // Raw content takes priority: if both content and a body key are set, only the content is
        // sent, as JSON.
        if (request.getContent() != null) {
            body = RequestBody.create(JSON, request.getContent());
        } else if (request.getBodyKey() != null) {
            // A one-field form; String.valueOf turns a null value into the text "null".
            body = new FormBody.Builder().add(request.getBodyKey(), String.valueOf(request.getBodyValue())).build();
        }
        // For example, no method plus content gives POST, and no method with no body gives GET; a
        // method given in any case is uppercased.
        String method = request.getMethod() == null ? (body == null ? "GET" : "POST") : request.getMethod().toUpperCase();
        if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            // OkHttp rejects POST, PUT and PATCH without a body, so an empty one is supplied.
            body = RequestBody.create(null, new byte[0]);
        }
        // OkHttp requires a null body for GET and HEAD, so any body built is dropped for them;
        // other methods keep theirs.
        Request okRequest = new Request.Builder()
                .url(urlBuilder.build())
                .method(method, "GET".equals(method) || "HEAD".equals(method) ? null : body)
                .tag(request.getTag())
                .build();
        OkHttpClient callClient = client;
        if (request.getConfigAdapter() != null && request.getConfigAdapter().getTimeoutMillis() > 0) {
            // The derived client shares the base client's pool and dispatcher and only adds a call
            // timeout; a zero or negative timeout keeps the base client unchanged.
            callClient = client.newBuilder().callTimeout(request.getConfigAdapter().getTimeoutMillis(), TimeUnit.MILLISECONDS).build();
        }
        return new NetCall(callClient.newCall(okRequest));
    }
}
