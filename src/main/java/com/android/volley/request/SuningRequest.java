package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Request whose response body is delivered as a string (charset from the headers, UTF-8 by default).
 */
public class SuningRequest extends Request<String> {
    /**
     * cancel and deliverResponse may run on different threads; the lock makes the cleared listener
     * visible to delivery.
     */
    private final Object lock = new Object();
    private Response.Listener<String> listener;

    public SuningRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            // A response parsed before cancel is dropped in deliverResponse.
            listener = null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Charset from the Content-Type header, UTF-8 when there is none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> l;
        synchronized (lock) {
            l = listener;
        }
        if (l != null) {
            l.onResponse(response);
        }
    }
}
