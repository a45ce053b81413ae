/*
 * Static wrappers that report each outgoing request to HMTAgent and then hand it, unchanged, to
 * the real client. Apache HttpClient calls go through the GET/POST classifier, which pulls out the
 * URL and method. OkHttp calls report the URL and method directly. URLConnection calls report the
 * URL with an empty method. WebView loads instead get an HMTWebViewClient installed, so page
 * starts are reported from its callback; no state is kept, and a request is only seen if the
 * wrapper is called in place of the library call it mirrors.
 */
package com.jalsavan.analytics;

import android.webkit.WebView;

import com.jalsavan.analytics.common.CommonUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public class HMTHttpFilter
{

    public static void HttpClient(HttpRequest httpRequest) {
        if (httpRequest instanceof HttpGet) {
            HttpGet get = (HttpGet) httpRequest;
            URI uri = get.getURI();
            String host  = uri.toString();
            String method = get.getMethod();

            HMTAgent.onReq(host, method);
        } else if (httpRequest instanceof HttpPost) {
            HttpPost httpPost = (HttpPost) httpRequest;
            URI uri = httpPost.getURI();
            String host  = uri.toString();
            String method = httpPost.getMethod();

            HMTAgent.onReq(host, method);
        }

    }

    /**
     * Each execute overload reports first and then delegates with the same arguments, so a request
     * that later fails with an IOException has already been recorded.
     */
    public static<T> T execute(HttpClient httpClient, HttpHost target, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(target, httpRequest, responseHandler);
    }

    public static<T> T execute(HttpClient httpClient, HttpHost target, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext context) throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(target, httpRequest, responseHandler,context);
    }

    public static<T> T execute(HttpClient httpClient, HttpUriRequest httpRequest, ResponseHandler<? extends T> responseHandler)throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(httpRequest, responseHandler);
    }

    public static<T> T execute(HttpClient httpClient, HttpUriRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext context) throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(httpRequest, responseHandler, context);
    }

    public static  org.apache.http.HttpResponse execute(HttpClient httpClient, HttpHost target, HttpRequest httpRequest) throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(target, httpRequest);
    }

    public static  org.apache.http.HttpResponse execute(HttpClient httpClient, HttpHost target, HttpRequest httpRequest, HttpContext context)  throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(target, httpRequest, context);
    }

    public static  org.apache.http.HttpResponse execute(HttpClient httpClient, HttpUriRequest httpRequest)throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(httpRequest);
    }

    public static  org.apache.http.HttpResponse execute(HttpClient httpClient, HttpUriRequest httpRequest, HttpContext context) throws ClientProtocolException, IOException
    {
        HttpClient(httpRequest);
        return httpClient.execute(httpRequest, context);
    }

    /**
     * The client is installed only when CommonUtil.isSetWebViewClient returns false, so a client
     * the app already set is left in place and HMTWebViewClient's page-start reporting does not
     * apply to that WebView.
     */
    public static void loadUrl(WebView webView, String url) {
        if (!CommonUtil.isSetWebViewClient(webView)) {
            webView.setWebViewClient(new HMTWebViewClient());
        }

        webView.loadUrl(url);
    }

    public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        if (!CommonUtil.isSetWebViewClient(webView)) {
            webView.setWebViewClient(new HMTWebViewClient());
        }

        webView.loadUrl(url,additionalHttpHeaders);
    }



    /**
     * Reporting happens when the Call is created, not when it runs, so a Call that is never
     * executed or enqueued is still counted.
     */
    public static Call newCall(OkHttpClient client, Request request) {
        HMTAgent.onReq(request.urlString(), request.method());
        return client.newCall(request);
    }


    /**
     * The method is reported as an empty string because the connection's request method is not
     * read here. Any exception from the report is printed and swallowed, so the caller always gets
     * the same connection back.
     */
    public static URLConnection openConnection (URLConnection conn) {
        String url = conn.getURL().toString();
        try {
            HMTAgent.onReq(url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Behaves exactly like openConnection; the proxy is neither read nor reported.
     */
    public static URLConnection openConnectionWithProxy(URLConnection conn) {
        String url = conn.getURL().toString();
        try {
            HMTAgent.onReq(url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conn;
    }

}
