/*
 * Sends HTTP requests through OkHttpWrapperClient and folds each outcome into a BaseLocalModel
 * that carries the body, the status code and, on failure, an exception type and message. The many
 * httpGet overloads fill in defaults and funnel into the nine-argument httpGet. That method
 * appends the query string, builds a GET client and hands it to doHttp, which runs the call and
 * always closes the response. httpPost and httpGetForAD build and run their own clients instead of
 * using doHttp. generateQuery and querySeparator turn Bundle parameters into the query text that
 * the GET path appends.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class HttpUtils {
    /**
     * Timeout in milliseconds, 30000, used by the shorter httpGet overloads for connect, read and
     * write alike.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Never returns null: data is null on a non-success status or a failure, and errorCode is 0
     * when execute itself threw before any status arrived.
     */
    @NonNull
    public static BaseLocalModel doHttp(OkHttpWrapperClient okHttpWrapperClient) {
        BaseLocalModel data = new BaseLocalModel();
        int code = 0;
        String responseData = null;
        Response mResponse = null;
        try {
            mResponse = okHttpWrapperClient.execute();
            code = mResponse.code();
            // Codes from 200 through 300 inclusive count as success, and only then is the body
            // read; others keep data null and an empty message.
            if (code < 200 || code > 300) {
                data.setErrorCode(code);
                data.setMessage("");
                LogUtils.error("doHttp failed: "+ code);
            } else {
                responseData = mResponse.body().string();
            }
        } catch (Exception e) {
            // Type 2 marks any non-IO failure and is overwritten with 1 for IOException, so
            // callers can tell network trouble from other errors.
            data.setExpType(2);
            data.setMessage(e.getMessage());
            if (e instanceof IOException) {
                data.setExpType(1);
            }
            LogUtils.error("doHttp failed: " + e.getMessage());
        } finally {
            // Runs on success, error and exception alike, so the response body is released even
            // when string() was never called; close tolerates a null response.
            OkHttpUtils.close(mResponse);
        }

        data.setData(responseData);
        // Written again here so the status survives when body().string() throws after the code was
        // read; in that case errorCode holds the real status while data stays null.
        data.setErrorCode(code);
        return data;
    }

    public static String generateQuery(Bundle paras) {
        return generateQuery(paras, true);
    }

    /**
     * Skips keys whose value is null or empty, and with encode set it passes both key and value
     * through URLEncoder as UTF-8; for example a=1 and b=x y give a=1&b=x+y. Order follows the
     * Bundle's key set.
     */
    public static String generateQuery(Bundle paras, boolean encode) {
        if (paras == null || paras.isEmpty()) {
            return "";
        }

        StringBuilder url = new StringBuilder();
        int count = 0;
        for (String key : paras.keySet()) {
            String value = paras.getString(key);
            if (value != null && !"".equals(value)) {
                if (count == 0) {
                    // Appending an empty string leaves the first pair without a leading separator;
                    // querySeparator supplies the "?" later.
                    url.append("");
                } else {
                    url.append("&");
                }
                try {
                    if (encode) {
                        url.append(URLEncoder.encode(key, "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(value, "UTF-8"));
                    } else {
                        url.append(key).append("=").append(value);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error(e.toString(), e);
                }
            }
            count++;
        }
        LogUtils.debug(url.toString());
        return url.toString();
    }

    public static BaseLocalModel httpGet(String url, String paramsString, Map<String, String> headers) {

        // Same value as DEFAULT_TIMEOUT, with cookies enabled.
        return httpGet(url, paramsString, 30 * 1000, true, headers);
    }

    public static BaseLocalModel httpGet(String url, String paramsString) {
        return httpGet(url, paramsString, DEFAULT_TIMEOUT);
    }

    public static BaseLocalModel httpGet(String url, String paramsString, int timeOutInMilliseconds) {
        return httpGet(url, paramsString, timeOutInMilliseconds, true, null);
    }

    public static BaseLocalModel httpGet(String url, String paramsString,
                                         int timeOutInMilliseconds, boolean useCookies) {
        return httpGet(url, paramsString, timeOutInMilliseconds, useCookies, null);
    }

    public static BaseLocalModel httpGet(final String url, final String paramsString,
                                                   final int timeOutInMilliseconds, final boolean useCookies,
                                                   final Map<String, String> headers) {
        // Passes null context, no HTTPS support, no socket factory type and no listener to the
        // full overload.
        return httpGet(null, url, paramsString, timeOutInMilliseconds,                 useCookies, headers, false, null, null);
    }

    /**
     * What joins params to url: "?" when it has no query yet, "&" when it already carries one,
     * and nothing when it already ends with either.
     */
    static String querySeparator(String url) {
        if (!url.contains("?")) {
            return "?";
        }
        return url.endsWith("?") || url.endsWith("&") ? "" : "&";
    }

    public static BaseLocalModel httpGet(final Context context, final String url, String paramsString,
                                    final int timeOutInMilliseconds, final boolean useCookies,
                                    final Map<String, String> headers,
                                    final boolean supportHttps,
                                    String sslSocketFactoryType,
                                    HttpListener httpListener) {
        BaseLocalModel data = new BaseLocalModel();
        // An empty or null url returns a fresh model straight away, without building a client or
        // making a request.
        if (TextUtils.isEmpty(url)) {
            return data;
        }

        String mNowUrl = url;
        if (!TextUtils.isEmpty(paramsString)) {
            // A null or empty paramsString leaves the url unchanged; the text is appended as
            // given, so it must already be encoded.
            mNowUrl += querySeparator(mNowUrl) + paramsString;
        }

        try {
            OkHttpWrapperClient okHttpWrapperClient = new OkHttpWrapperClient.Builder()
                    .url(mNowUrl)
                    .header(headers)
                    .cookie(useCookies)
                    .connectTimeout(timeOutInMilliseconds)
                    .readTimeout(timeOutInMilliseconds)
                    .writeTimeout(timeOutInMilliseconds)
                    .get()
                    .build();

            // doHttp catches its own failures, so the catch below only sees exceptions thrown
            // while building the client.
            return doHttp(okHttpWrapperClient);
        } catch (Exception e) {
            data = new BaseLocalModel();
        }

        return data;
    }

    /**
     * Encodes the Bundle through generateQuery and sends it with the default timeout and cookies
     * enabled.
     */
    public static BaseLocalModel httpGets(String url, Bundle params) {
        return httpGet(url, generateQuery(params));
    }

    public static BaseLocalModel httpPost(String url, Bundle params) {
        Map<String, String> formParams = new HashMap<String, String>();
        if (params != null) {
            for (String bundleKey : params.keySet()) {
                try {
                    String rawValue = params.getString(bundleKey);
                    // Null or non-string bundle values are skipped.
                    if (rawValue == null) {
                        continue;
                    }
                    // Keys and values are URL-encoded as UTF-8 here, before they reach postForm.
                    String key = URLEncoder.encode(bundleKey, "UTF-8");
                    String value = URLEncoder.encode(rawValue, "UTF-8");
                    formParams.put(key, value);
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error("HttpUtils URLEncoder error");
                }
            }
        }

        // The model is created as BaseCommentsModel, while the return type stays BaseLocalModel.
        BaseLocalModel data = new BaseCommentsModel();
        String responseResult = null;
        int code = 0;
        try {
            OkHttpWrapperClient okHttpWrapperClient = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .postForm(formParams)
                    .build();
            Response response = okHttpWrapperClient.execute();

            // A non-200 status is only logged; the body is still read and returned with that code.
            if (response != null && response.code() != 200) {
                LogUtils.error("HttpPost Method failed: " + response.code());
            }

            code = response.code();

            responseResult = response.body().string();
            LogUtils.debug("responseData = " + responseResult);

        } catch (Exception e) {
            // Same exception typing as doHttp: 1 for IOException, 2 for anything else.
            data.setExpType(2);
            if (e instanceof IOException) {
                data.setExpType(1);
            }
            data.setMessage(e.getMessage());
            LogUtils.error(url, e);
        }

        data.setData(responseResult);
        data.setErrorCode(code);
        return data;
    }

    public static boolean isNeedPost(URL url){
        // Lowercases the URL's host and compares it against one fixed lowercase host name.
        if(url.getHost().toLowerCase().equals("api.passport.ixraren.com")){
            return true;
        }
        return false;
    }

    /**
     * 发送广告请求，不使用缓存，不跟随重定向
     *
     * @param url 用于发送广告的url
     * @return 带有响应码的结果
     */
    public static BaseLocalModel httpGetForAD(Context context, String url, boolean isCookie) {
        // Only the status code is kept; the body is never read, and after an exception the model
        // keeps its default error code and no message.
        BaseLocalModel data = new BaseLocalModel();
        Response mResponse = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", NetworkUtils.USER_AGENT);
            OkHttpWrapperClient okHttpWrapperClient = new OkHttpWrapperClient.Builder()
                    .url(url)
                    .header(headers)
                    .cookie(isCookie)
                    .enableCache(false)
                    .redirectSupport(false)
                    .get()
                    .build();

            mResponse = okHttpWrapperClient.execute();
            int errCode = mResponse.code();
            data.setErrorCode(errCode);
        } catch (Exception e) {
            LogUtils.error("send ad err:" + e);
        } finally {
            OkHttpUtils.close(mResponse);
        }
        return data;
    }

    /**
     * Its one callback has an empty body, so subclasses override only what they need.
     */
    public abstract static class HttpListener {
        public void httpStateError(int errCode, Exception e) {}
    }
}
