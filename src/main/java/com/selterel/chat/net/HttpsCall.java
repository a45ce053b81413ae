/*
 * Performs one HTTPS request over HttpsURLConnection and wraps the response stream. execute opens
 * the connection and applies the optional SSL factory, the method, the connect timeout and the
 * headers, including stored cookies. doRequest then writes a body for POST, saves cookies from the
 * response headers, and returns the status with the raw input stream. Only execute assigns the
 * connection field, so cancel before execute does nothing.
 */
package com.selterel.chat.net;

import android.text.TextUtils;

import com.selterel.chat.http.Cookie2;
import com.selterel.chat.http.HttpRequest2;
import com.selterel.chat.http.HttpResponse2;
import com.selterel.chat.net.http.RequestBody;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpsCall implements Call2 {

    private HttpsURLConnection connection;
    private HttpClientFactory clientFactory;
    private HttpRequest2 request;
    private InputStream inputStream;
    public HttpsCall(HttpClientFactory dispatcher, HttpRequest2 request) {
        this.clientFactory = dispatcher;
        this.request = request;
    }

    /**
     * The body must be written first, because reading the header fields to save cookies sends the
     * request. An HTTP error status makes getInputStream throw an IOException instead of returning
     * a response.
     */
    private HttpResponse2 doRequest(URL url) throws IOException {
        if ("POST".equals(request.getMethod())) {
            writeBody();
        }

        setCookies(url);

        inputStream = connection.getInputStream();
        return new HttpResponse2(connection.getResponseCode(), inputStream);
    }

    /**
     * Form text takes priority over JSON. With neither set, the empty string gives a zero-length
     * array and writeBody sends nothing. UTF-8 is always supported by Java, so the catch branch
     * that returns null is not reached.
     */
    private byte[] getRequestBody(RequestBody body) {
        String str = "";
        if (!TextUtils.isEmpty(body.getForm())) {
            str = body.getForm();
        } else if (!TextUtils.isEmpty(body.getJson())) {
            str = body.getJson();
        }

        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Parses every cookie from the response headers and saves it in the factory's store under the
     * request URL, where setRequestHeaders later looks it up.
     */
    private void setCookies(URL url) {
        List<Cookie2> cookies = Cookie2.parseCookies(url, connection.getHeaderFields());
        clientFactory.getDispatcher().saveCookies(url, cookies);
    }

    /**
     * The content type is JSON only when the body carries non-empty JSON text. It is
     * form-urlencoded otherwise, including when there is no body at all.
     */
    private void writeBody() throws IOException {
        connection.setDoInput(true);
        connection.setDoOutput(true);

        RequestBody requestBody = request.getBody();
        String contentType = "application/x-www-form-urlencoded";
        if (requestBody != null) {
            if (!TextUtils.isEmpty(requestBody.getJson())) {
                contentType = "application/json; charset=utf-8";
            }
        }
        connection.setRequestProperty("Content-Type", contentType);

        // If the request has no body, nothing is written and an empty request is sent.
        byte[] body = requestBody == null ? null : getRequestBody(requestBody);
        if (body != null && body.length > 0) {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // Copies through a 1024-byte buffer; for example, a 2500-byte body is written as 1024,
            // 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            ByteArrayInputStream inp = new ByteArrayInputStream(getRequestBody(requestBody));
            int len;
            while ((len = inp.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
        }
    }

    /**
     * Charset and Connection are set first. Custom headers are then added with addRequestProperty,
     * so a header with the same name gains an extra value rather than replacing the first. All
     * stored cookies for the URL are joined into one Cookie header.
     */
    private void setRequestHeaders(URL url) {
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Connection", "Keep-Alive");
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (String key : headers.keySet()) {
                connection.addRequestProperty(key, headers.get(key));
            }
        }


        List<Cookie2> cookies = clientFactory.getDispatcher().loadCookies(url);
        if (null != cookies && cookies.size() > 0) {
            connection.addRequestProperty("Cookie", Cookie2.joinCookies(cookies));
        }
    }

    @Override public HttpResponse2 execute() throws IOException {
        URL url = new URL(request.buildFullUrl());
        connection = (HttpsURLConnection) url.openConnection();
        // keep the platform default when no custom factory is configured
        if (clientFactory.getSslSocketFactory() != null) {
            connection.setSSLSocketFactory(clientFactory.getSslSocketFactory());
        }
        connection.setRequestMethod(request.getMethod());
        // Only the connect timeout comes from the request; reading the response uses the
        // connection's default read timeout.
        connection.setConnectTimeout(request.getTimeout());
        setRequestHeaders(url);
        return doRequest(url);
    }

    /**
     * Errors from disconnect are ignored. Before execute the connection is null, so nothing
     * happens.
     */
    @Override public void cancel() {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        }catch (Exception e){
        }
    }
}
