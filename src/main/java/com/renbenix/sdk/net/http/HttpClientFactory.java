/*
 * Builds the Apache HttpClient that runs under Volley. It serves http on port 80 and https on 443,
 * follows redirects, uses browser-compatible cookies, skips Expect: 100-continue, and applies
 * 10000 ms connect, read and pool-wait timeouts. A thread-safe connection manager lets Volley's
 * network threads share one client. When the device reports an APN proxy host, all traffic goes
 * through it on port 80.
 */
package com.renbenix.sdk.net.http;

import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.payhelper.DeviceUtils;

public class HttpClientFactory {

	public final static DefaultHttpClient createClient() {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory plainFactory = PlainSocketFactory.getSocketFactory();
		SSLSocketFactory sslSocketFactory = SSLSocketFactory
				.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainFactory, 80));
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

		HttpParams params = createParams();
		HttpClientParams.setRedirecting(params, true);
		HttpClientParams.setCookiePolicy(params,
				CookiePolicy.BROWSER_COMPATIBILITY);
		// With this enabled, a POST would first send only headers and wait for a 100 Continue
		// reply before its body, costing an extra round trip.
		HttpProtocolParams.setUseExpectContinue(params, false);
		String apnHost = DeviceUtils.getApnProxyHost(AppContextHolder.getInstance().context);
		if (!TextUtils.isEmpty(apnHost)) {
			final HttpHost proxy = new HttpHost(apnHost, 80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
		}
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}

	private final static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
		// With stale checking off, a pooled connection is reused without first testing whether the
		// server closed it, which saves a check on each request.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// This timeout is how long to wait for a free pooled connection.
		ConnManagerParams.setTimeout(params, 10000L);
		return params;
	}

}
