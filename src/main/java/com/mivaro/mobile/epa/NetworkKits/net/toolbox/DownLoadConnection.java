/*
 * Sends one GET or POST request for a download and returns the body stream of a 200 response. The
 * constructor opens the connection at once, going through a proxy when one is set.
 * getResponseContent then sets timeouts and TLS, adds headers, writes any POST body and reads the
 * status, and it repeats itself on a new connection for 301 and 302 responses. getContentLength
 * and closeConnect work on whatever connection is current, which after a redirect is the final
 * one.
 */
package com.mivaro.mobile.epa.NetworkKits.net.toolbox;

import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * @ClassName: DownLoadConnection
 * @Description: 下载建立连接工具类
 */
public class DownLoadConnection {
    // 创建Http连接
    private HttpURLConnection mHttpURLConnection;
    /**
     * The platform default factory, set on HTTPS connections before the request is sent.
     */
    private SSLSocketFactory mSslSocketFactory;
    private URL requestUrl;

    public DownLoadConnection(String uri) throws IOException {
        // With an empty URI nothing is opened, so getResponseContent returns null and
        // getContentLength returns 0.
        if (!TextUtils.isEmpty(uri)) {
            requestUrl = new URL(uri);
            mHttpURLConnection = createConnection(requestUrl);
            // 创建scocket工厂
            mSslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    public enum Method {
        GET("GET"),
        POST("POST");

        /**
         * Holds the HTTP verb; both getText and toString return it unchanged.
         */
        private Method(String method) {
            mMethod = method;
        }

        private String mMethod;

        public String getText() {
            return mMethod;
        }


        @Override
        public String toString() {
            return mMethod;
        }
    }

    /**
     * @Description: 封装请求Hurl配置信息
     */
    private void setConnectionParametersForRequest(Method Method,
                                                   String requestBody, String requestContentType) throws IOException {
        if (mHttpURLConnection == null || (Method == null)) {
            return;
        }
        switch (Method) {
            case GET:
                mHttpURLConnection.setRequestMethod("GET");
                break;
            case POST:
                mHttpURLConnection.setRequestMethod("POST");
                // An empty body on a POST sends no body and no Content-Type header.
                if (!TextUtils.isEmpty(requestBody)) {
                    byte[] body = requestBody.getBytes("UTF-8");
                    {
                        mHttpURLConnection.setDoOutput(true);
                        // The caller's value is used as the whole Content-Type header, and the
                        // form-encoded UTF-8 type is used when it is empty.
                        if (!TextUtils.isEmpty(requestContentType)) {
                            mHttpURLConnection.addRequestProperty(
                                    "Content-Type", requestContentType);
                        } else {
                            mHttpURLConnection
                                    .addRequestProperty(
                                            "Content-Type",
                                            "application/x-www-form-urlencoded; charset=UTF-8");
                        }
                        // Opening the output stream connects, so every request property must be
                        // set before this point, or HttpURLConnection throws
                        // IllegalStateException.
                        DataOutputStream out = new DataOutputStream(
                                mHttpURLConnection.getOutputStream());
                        out.write(body);
                        out.flush();
                        out.close();
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    public void closeConnect() {
        if (mHttpURLConnection != null) {
            mHttpURLConnection.disconnect();
        }
    }

    /**
     * @param url
     * @return
     * @throws IOException
     * @Description: 创建连接（http、https）
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Only an HTTP proxy is passed on; a null or SOCKS proxy means a direct openConnection
        // call.
        Proxy proxy = EpaHttpUrlConnection.getProxy();
        if (proxy == null
                || proxy.type() != java.net.Proxy.Type.HTTP)
            return (HttpURLConnection) SNInstrumentation.openConnection(url);
        else
            return (HttpURLConnection) SNInstrumentation
                    .openConnection(url, proxy);
    }

    /**
     * 获取http返回数据流
     *
     * @param method          请求方式
     * @param headers         http头部信息数据
     * @param currConnectTime 连接超时设置
     * @param requestBody     body数据
     * @param requestCharset  请求Content-Type
     * @return
     * @throws IOException
     */
    public InputStream getResponseContent(Method method, Map<String, String> headers,
                                          int currConnectTime, String requestBody, String requestCharset) throws IOException {
        if (mHttpURLConnection == null || method == null) {
            return null;
        }

        // Only the connect timeout is set. A value of 0 or less gives 15000 ms, while 5000 stays
        // 5000 ms.
        int timeoutMs = currConnectTime > 0 ? currConnectTime : 15000;
        mHttpURLConnection.setConnectTimeout(timeoutMs);
        mHttpURLConnection.setUseCaches(false);
        mHttpURLConnection.setDoInput(true);
        mHttpURLConnection.setInstanceFollowRedirects(true);

        // 检测是否是https协议
        if ("https".equals(requestUrl.getProtocol())) {
            // The cast holds because an https URL gives an HttpsURLConnection. The verifier
            // delegates each check to the platform default verifier.
            if (mSslSocketFactory != null) {
                ((HttpsURLConnection) mHttpURLConnection)
                        .setSSLSocketFactory(mSslSocketFactory);
                ((HttpsURLConnection) mHttpURLConnection)
                        .setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname,
                                                  SSLSession session) {
                                return HttpsURLConnection
                                        .getDefaultHostnameVerifier().verify(hostname,
                                                session);
                            }
                        });
            }
        }
        // Headers go on before setConnectionParametersForRequest because that call may write the
        // body and so connect.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                mHttpURLConnection.addRequestProperty(key, headers.get(key));
            }
        }
        // 设置请求参数
        setConnectionParametersForRequest(method, requestBody, requestCharset);
        // 获取请求结果
        int statusCode = mHttpURLConnection.getResponseCode();
        // HttpURLConnection returns -1 when the response is not valid HTTP.
        if (statusCode == -1) {
            throw new IOException(
                    "Could not retrieve response code from HttpUrlConnection.");
        }
        InputStream in = null;
        switch (statusCode) {
            // Handles redirects the connection did not follow by itself, for example a switch
            // between http and https. It takes the first Location value, opens a new connection
            // there and calls itself again with the resolved timeout, so a chain of redirects
            // repeats this step.
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                String location = mHttpURLConnection.getHeaderFields()
                        .get("Location").get(0);
                requestUrl = new URL(location);
                mHttpURLConnection = createConnection(new URL(location));
                in = getResponseContent(method, headers, timeoutMs,
                        requestBody, requestCharset);
                break;
            case HttpURLConnection.HTTP_OK:
                in = mHttpURLConnection.getInputStream();
                break;
            // Any other status, such as 404 or 500, returns null rather than an error stream.
            default:

                break;
        }
        return in;
    }

    /**
     * @Description: 获取响应内容长度
     */
    public int getContentLength() {
        // Reports -1 from HttpURLConnection when the length is unknown, and 0 when no connection
        // exists.
        return mHttpURLConnection != null ? mHttpURLConnection.getContentLength() : 0;
    }
}
