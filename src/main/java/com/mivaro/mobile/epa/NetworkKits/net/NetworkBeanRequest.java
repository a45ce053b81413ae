/*
 * Sends Volley requests whose response body is parsed into a NetworkBean that wraps a JSONObject.
 * At construction each request gets a random UUID as its uniqueFlag, and getHeaders adds it to any
 * headers supplied through setHeaders. The body content type defaults to form-urlencoded UTF-8.
 * Parsing first checks the response headers for a login marker; if the marker is present, a fixed
 * result replaces the body.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承自JsonRequest
 * 数据用{@link NetworkBean}封装
 */
public class NetworkBeanRequest extends JsonRequest<NetworkBean> {

    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Resolves to "application/x-www-form-urlencoded; charset=utf-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", PROTOCOL_CHARSET);

    private String bodyType = PROTOCOL_CONTENT_TYPE;
    private HashMap<String, String> headersMap;
    private String uniqueFlag;

    public NetworkBeanRequest(int method, String url, String requestBody, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        // Sets a 15000 ms timeout and zero retries, so a timed-out request fails at once and the
        // backoff multiplier has no effect.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        uniqueFlag = UUID.randomUUID().toString();
    }

    /**
     * get请求
     * @param url 请求地址
     * @param listener 请求成功回调
     * @param errorListener 请求失败回调
     */
    public NetworkBeanRequest(String url, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(Method.GET, url, null, listener, errorListener);
    }

    /**
     * post请求
     * @param url post地址
     * @param requestBody post参数
     * @param listener 请求成功回调
     * @param errorListener 请求失败回调
     */
    public NetworkBeanRequest(String url, String requestBody, Response.Listener<NetworkBean> listener,
                              Response.ErrorListener errorListener) {
        this(Method.POST, url, requestBody, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // Passing null or "" to setBodyType brings back the default content type here.
        if (TextUtils.isEmpty(bodyType)) {
            bodyType = PROTOCOL_CONTENT_TYPE;
        }
        return bodyType;
    }

    /**
     * 将uniqueFlag放入请求头
     * @return headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is created lazily and holds every header merged in by setHeaders. uniqueFlag is
        // written on each call, so it replaces any caller-supplied "uniqueFlag" entry.
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }
        if (!TextUtils.isEmpty(uniqueFlag)) {
            headersMap.put("uniqueFlag", uniqueFlag);
        }
        return headersMap;
    }

    public String getUniqueFlag() {
        // Generates a fresh UUID only if the flag is empty; otherwise the constructor's value, or
        // one given to setUniqueFlag, is returned.
        if (TextUtils.isEmpty(uniqueFlag)) {
            uniqueFlag = UUID.randomUUID().toString();
        }
        return uniqueFlag;
    }

    /**
     * 处理返回数据，响应头含"passport.login.flag"时，返回固定返回码"5015"，错误信息为"passport.login.flag"
     * 其他场景，将返回数据转换为JSONObject对象返回
     * @return {@link NetworkBean}对象
     */
    @Override
    protected Response<NetworkBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // The key comparison is exact and case-sensitive. On the first match the body is never
            // decoded. The listener receives
            // {"responseCode":"5015","responseMsg":"passport.login.flag"} as a success, with cache
            // headers still taken from the real response.
            for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                if ("passport.login.flag".equals(entry.getKey())) {
                    LogUtils.d("volley network result", "passport.login.flag");
                    Map<String, String> map = new HashMap<>();
                    map.put("responseCode", "5015");
                    map.put("responseMsg", "passport.login.flag");
                    return Response.success(new NetworkBean(new JSONObject(map)), HttpHeaderParser.parseCacheHeaders
                            (response));
                }
            }
            // The charset comes from the Content-Type header and falls back to utf-8. An unknown
            // charset name, or a body that is not a JSON object, ends up as a ParseError passed to
            // the error listener.
            String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            LogUtils.d("volley network result", result);
            return Response.success(new NetworkBean(new JSONObject(result)), HttpHeaderParser.parseCacheHeaders
                    (response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    /**
     * Entries build up across calls, and later values replace earlier ones with the same key.
     */
    public void setHeaders(Map<String, String> headers) {
        if (headersMap == null) {
            headersMap = new HashMap<>();
        }
        headersMap.putAll(headers);
    }

    public void setUniqueFlag(String uniqueFlag) {
        // Null or empty values are ignored, which keeps the existing UUID.
        if (!TextUtils.isEmpty(uniqueFlag)) {
            this.uniqueFlag = uniqueFlag;
        }
    }
}
