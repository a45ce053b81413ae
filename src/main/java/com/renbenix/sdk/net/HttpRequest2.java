/*
 * Volley request that sends a form-url-encoded body and returns the response as a decoded String.
 * The body is given either as a prebuilt string or as a map that encodeParams turns into key=value
 * pairs. Each instance logs its URL and gets a 10000 ms timeout with no retries.
 */
package com.renbenix.sdk.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import com.renbenix.sdk.payhelper.RenbenixLog;

public class HttpRequest2 extends JsonRequest<String> {

    /**
     * HttpClientStack sends this as the Content-Type header for POST and PUT, in place of the JSON
     * type the JsonRequest parent would report.
     */
    private static final String CONTENT_TYPE = String.format(
            "application/x-www-form-urlencoded; charset=%s", "utf-8");

    public HttpRequest2(int method, String url, String requestBody,
                        Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        RenbenixLog.infoWithTag("volley request url", url);
        // DefaultRetryPolicy(10000, 0, 1.0f) sets an initial timeout of 10000 ms and zero retries,
        // so a timed-out request fails at once instead of being resent.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
    }

    public HttpRequest2(int method, String url, Map<String, String> params,
                        Response.Listener<String> listener,
                        Response.ErrorListener errorListener) {
        this(method, url, encodeParams(params), listener, errorListener);
    }

    /**
     * Joins entries as key=value pairs separated by '&', in the map's iteration order: {a=1, b=2}
     * gives "a=1&b=2". Keys and values are URL-encoded as UTF-8. A null or empty map yields a null
     * body.
     */
    private static String encodeParams(Map<String, String> params) {
        String result = null;
        if (params != null && params.size() > 0) {
            StringBuilder encodedParams = new StringBuilder();
            Iterator<Map.Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> entry = i.next();
                encodedParams.append(urlEncode(entry.getKey()));
                encodedParams.append('=');
                encodedParams.append(urlEncode(entry.getValue()));
                if (i.hasNext()) {
                    encodedParams.append('&');
                }
            }
            result = encodedParams.toString();
        }
        return result;
    }

    /**
     * Spaces become '+' and reserved characters are escaped, so "a b&c" becomes "a+b%26c". A null
     * key or value throws NullPointerException.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The charset comes from the Content-Type header, and parseCharset falls back to
        // ISO-8859-1 when none is given. If decoding fails, the result stays the empty string and
        // success is still returned.
        String parsed = "";
        try {
            parsed = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));
            RenbenixLog.debugWithTag("volley network result", parsed);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cache headers are parsed here, but RequestQueue2 turns caching off unless its caller
        // asks for it.
        return Response.success(parsed,
                HttpHeaderParser.parseCacheHeaders(response));
    }

}
