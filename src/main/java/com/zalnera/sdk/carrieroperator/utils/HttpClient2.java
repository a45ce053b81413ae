package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP client of the carrier SDK: GET or POST (form) with Bundle parameters; the answer is the
 * body as text in the charset the server named.
 */
public class HttpClient2 {

    /**
     * In ms. Used for both the connect and read timeouts when the caller passes 0 or less.
     */
    private static final int DEFAULT_TIMEOUT = 15000;
    /**
     * Takes the charset token from Content-Type, ignoring case: "text/html; Charset=ISO-8859-1"
     * gives "ISO-8859-1".
     */
    private static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    /** No network to send the request over. */
    public static class NetworkException extends IOException {
        public NetworkException(String message) {
            super(message);
        }
    }

    /** The server answered with an error status. */
    public static class RequestException2 extends Exception {
        public final int code;

        public RequestException2(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class HttpCall {
        public static class HttpResponse2 {
            public int code;
            public String data;
            public String charset;
        }
    }

    /** The parameters every carrier request carries: app, device, platform and versions. */
    public static Bundle commonParams(Context context) {
        Bundle params = new Bundle();
        // A stored app id wins, otherwise "aph". A missing or empty stored device id falls back to
        // DeviceUtils.
        params.putString("appid", PrefsStore.getInstance(context).getString("__pref_app_id", "aph"));
        String deviceId = PrefsStore.getInstance(context).getString("__pref_device_id", null);
        params.putString("deviceid", TextUtils.isEmpty(deviceId) ? DeviceUtils.getDeviceId(context) : deviceId);
        params.putString("platform", "android");
        params.putString("appver", AppInfo2.getVersionName(context));
        params.putString("osv", Build.VERSION.RELEASE);
        return params;
    }

    public static Bundle getBaseParams(Context context) {
        return commonParams(context);
    }

    /** "k=v&k=v", values URL-encoded (UTF-8) when encode is set; "" for no parameters. */
    public static String encodeParams(Bundle params, boolean encode) {
        // Null values are skipped without adding a separator. Keys are never encoded, and
        // parameter order is whatever the Bundle's keySet gives.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String text = String.valueOf(value);
            if (encode) {
                try {
                    // For example, "a b&c" becomes "a+b%26c".
                    text = URLEncoder.encode(text, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always there
                }
            }
            sb.append(key).append('=').append(text);
        }
        return sb.toString();
    }

    /**
     * Sends the request: GET puts the parameters in the query, POST in the form body.
     *
     * @param timeout ms; 0 for the default
     */
    public static HttpCall.HttpResponse2 request(Context context, String url, Bundle params, Bundle headers,
            String method, int timeout) throws NetworkException, IOException, RequestException2 {
        // A null context skips the network check and goes straight to the request.
        if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
            throw new NetworkException("no network");
        }
        // Any method other than POST (case ignored), null included, is sent as GET.
        boolean post = "POST".equalsIgnoreCase(method);
        String query = encodeParams(params, true);
        if (!post && !TextUtils.isEmpty(query)) {
            // Joins with "&" when the url already has a query: "x?a=1" plus "b=2" gives
            // "x?a=1&b=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
            conn.setConnectTimeout(t);
            conn.setReadTimeout(t);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (headers != null) {
                for (String key : headers.keySet()) {
                    // Values go through String.valueOf, so a null header value is sent as "null".
                    conn.setRequestProperty(key, String.valueOf(headers.get(key)));
                }
            }
            if (post) {
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type given there.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                // The body is the same encoded string GET would use, and it is empty when there
                // are no parameters.
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Error statuses throw before any body is read.
            if (code >= 400) {
                throw new RequestException2(code, "http " + code + " " + url);
            }
            HttpCall.HttpResponse2 response = new HttpCall.HttpResponse2();
            response.code = code;
            response.charset = "utf-8";
            String type = conn.getContentType();
            if (type != null) {
                Matcher m = CHARSET.matcher(type);
                if (m.find()) {
                    response.charset = m.group(1);
                }
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            // An unknown charset name makes toString throw UnsupportedEncodingException, which is
            // an IOException.
            response.data = body.toString(response.charset);
            CarrierLog.logDebug("http " + code + " " + url);
            return response;
        } finally {
            // Runs on every path, the error-status throw included.
            conn.disconnect();
        }
    }
}
