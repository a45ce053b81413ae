/*
 * Performs one plain HTTP request over HttpURLConnection and wraps the response stream, with no
 * SSL settings. execute opens the connection and sets the method, the connect timeout, the fixed
 * and custom headers and any stored cookies. doRequest then writes a body only for POST, saves
 * cookies from the response headers, and returns the status code with the raw input stream. The
 * connection exists only after execute, so one instance serves one request.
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class PlainHttpCall implements Call2 {
    private HttpURLConnection connection;
    private HttpClientFactory clientFactory;
    private HttpRequest2 request;
    private InputStream inputStream;
    public PlainHttpCall(HttpClientFactory dispatcher, HttpRequest2 request) {
        this.clientFactory = dispatcher;
        this.request = request;
    }

    /**
     * The POST body has to be written before cookies are read, because fetching the header fields
     * sends the request. An error status makes getInputStream throw an IOException.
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
     * Form text takes priority over JSON, and an empty result gives a zero-length array that
     * writeBody skips. The null return in the catch branch cannot happen, because Java always
     * supports UTF-8.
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
     * Every cookie parsed from the response goes into the factory's store under this URL, for
     * later requests to load.
     */
    private void setCookies(URL url) {
        List<Cookie2> cookies = Cookie2.parseCookies(url,connection.getHeaderFields());
        clientFactory.getDispatcher().saveCookies(url, cookies);
    }

    /**
     * Any non-empty JSON text switches the content type to JSON. A missing body keeps the
     * form-urlencoded type.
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

        // A null request body writes no bytes.
        byte[] body = requestBody != null ? getRequestBody(requestBody) : null;
        if (body != null && body.length > 0) {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // Chunked copy of 1024 bytes at a time; for example, a 1500-byte body is written as
            // 1024 and then 476 bytes.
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
     * Custom headers are added after the two fixed ones with addRequestProperty, so repeating a
     * name adds a value rather than replacing it. Stored cookies are sent only when the store
     * returns at least one.
     */
    private void setRequestHeaders(URL url) {
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Connection", "Keep-Alive");
        Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.addRequestProperty(key,headers.get(key));
                }
            }


        List<Cookie2> cookies = clientFactory.getDispatcher().loadCookies(url);
        if (null != cookies && cookies.size() > 0) {
            connection.addRequestProperty("Cookie", Cookie2.joinCookies(cookies));
        }
    }

    @Override public HttpResponse2 execute() throws IOException {
        URL url = new URL(request.buildFullUrl());
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(request.getMethod());
        // Only the connect timeout is taken from the request; the read timeout stays at the
        // connection default.
        connection.setConnectTimeout(request.getTimeout());
        setRequestHeaders(url);
        return doRequest(url);
    }

    /**
     * Ignores disconnect errors and does nothing when execute has not opened a connection yet.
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
