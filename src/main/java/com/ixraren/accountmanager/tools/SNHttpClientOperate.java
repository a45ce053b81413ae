package com.ixraren.accountmanager.tools;

import android.content.Context;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds the http clients of the account requests and keeps the login cookies between them.
 */
public class SNHttpClientOperate {

	/**
	 * In milliseconds, e.g. 20 * 1000 = 20000, used for both connecting and waiting on data.
	 */
	private static final int TIMEOUT = 20 * 1000;

	/**
	 * Static, so one store serves every client built afterwards, across all callers.
	 */
	private static CookieStore cookieStore;

	/**
	 * The cookies of the last login, given to every client made after; null clears them.
	 */
	public static void setCookieStore(CookieStore store) {
		cookieStore = store;
	}

	/**
	 * A client with 20 s connect and read timeouts and the saved cookies. http and https are both
	 * registered by DefaultHttpClient, so useHttps needs nothing more here.
	 */
	public static DefaultHttpClient getDefaultHttpClient(boolean useHttps, Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		DefaultHttpClient client = new DefaultHttpClient(params);
		if (cookieStore != null) {
			// Every client gets the same store object, so cookies one receives are seen by the
			// others. Without a saved store each client keeps its own.
			client.setCookieStore(cookieStore);
		}
		return client;
	}
}
