/*
 * Sends a multipart upload. The constructor turns a parameter map into one multipart entity. Each
 * time Volley asks for the body, getBody writes that entity out to bytes, and getBodyContentType
 * reports the entity's multipart type. String values become UTF-8 text parts and byte arrays
 * become file parts; values of any other type produce no part. Responses are parsed like
 * NetworkBeanRequest: a login-marker header yields a fixed 5015 result, and otherwise the body is
 * parsed as a JSON object.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传请求实现
 */
public class NetworkUploadRequest extends Request<NetworkBean> {

    /**
     * deliverResponse skips the callback when this is null.
     */
    protected Response.Listener mListener;
    private HttpEntity mEntity;
    private HashMap<String, String> mHeadersMap;

    /**
     * 上传请求
     *
     * @param method        请求方式
     * @param url           请求地址
     * @param entrys        上传参数
     * @param retry         失败重连次数
     * @param listener      成功后回调方法
     * @param errorListener 失败回调
     */
    public NetworkUploadRequest(int method, String url, Map<String, Object> entrys, int retry, Response.Listener<NetworkBean> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;

        final MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Parts are added in the map's own iteration order.
        for (String key : entrys.keySet()) {
            Object value = entrys.get(key);
            if (value instanceof String) {
                // Text parts are declared as UTF-8 so that non-ASCII characters in string values
                // survive encoding.
                builder.addPart(key,
                        new StringBody((String) value, ContentType.create(
                                "text/plain", Consts.UTF_8)));
            } else if (value instanceof byte[]) {
                // Each byte array is sent as a file named after its key plus ".png", whatever the
                // bytes hold; for example, key "avatar" gives the filename "avatar.png".
                builder.addPart(key, new ByteArrayBody((byte[]) value, key + ".png"));
            }
        }
        mEntity = builder.build();
        // Uses Volley's DefaultRetryPolicy, which adds timeout times multiplier on each retry, so
        // with retry 2 the attempts get 15000, 30000 and 60000 ms.
        setRetryPolicy(new DefaultRetryPolicy(15000, retry, 1.0F));
    }

    public NetworkUploadRequest(String uploadActionUrl, Map<String, Object> entrys, Response.Listener<NetworkBean> listener,
                                Response.ErrorListener errorListener) {
        // A convenience POST with no retries.
        this(Method.POST, uploadActionUrl, entrys, 0, listener, errorListener);
    }

    @Override
    protected void deliverResponse(NetworkBean response) {
        if (mListener != null)
            mListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Returns null, and so sends no body, when there is no entity or when writing fails with
        // an IOException (the stack trace is printed).
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] array = null;
        if (mEntity != null) {
            try {
                mEntity.writeTo(bos);
                array = bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    @Override
    public String getBodyContentType() {
        // The value carries the multipart boundary. It matches the bytes from getBody because both
        // come from the same entity.
        return mEntity != null ? mEntity.getContentType().getValue()
                : null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Once setHeaders has been called, only those headers are sent; the base class headers are
        // replaced rather than merged.
        return mHeadersMap == null ? super.getHeaders() : mHeadersMap;
    }

    @Override
    protected Response<NetworkBean> parseNetworkResponse(NetworkResponse response) {
        try {
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                // Exact, case-sensitive match. The first hit returns the fixed 5015 result without
                // reading the body.
                if ("passport.login.flag".equals(entry.getKey())) {
                    LogUtils.d("volley network result", "passport.login.flag");
                    Map<String, String> map = new HashMap<>();
                    map.put("responseCode", "5015");
                    map.put("responseMsg", "passport.login.flag");
                    return Response.success(new NetworkBean(new JSONObject(map)), HttpHeaderParser.parseCacheHeaders
                            (response));
                }
            }
            // An unknown charset or a body that is not a JSON object becomes a ParseError sent to
            // the error listener.
            String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d("volley network result", result);
            return Response.success(new NetworkBean(new JSONObject(result)), HttpHeaderParser.parseCacheHeaders
                    (response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    public void setHeaders(Map<String, String> headers) {
        // Entries build up across calls, and later values replace earlier ones with the same key.
        if (mHeadersMap == null) {
            mHeadersMap = new HashMap<>();
        }
        mHeadersMap.putAll(headers);
    }
}
