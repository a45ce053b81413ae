/*
 * Fetches a URL body as one string with a GET, or sends a JSON body with a POST and returns the
 * response text. Both methods read the response line by line and join the lines without
 * separators. post logs its URL, status message and outcome through Logger2.
 */
package com.ixraren.net.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Provides two functions:
 * One is downloads a URL.
 * The other send http post request
 */
public class HttpFetcher {
	/**
	 * The {@code String} which contains the fetched content of the URL
	 */
	public static String get(String url) throws IOException {
		// A null or empty URL fails here with IllegalArgumentException before any connection is
		// opened.
		if (TextUtils.isEmpty(url))
			throw new IllegalArgumentException("url must not be empty");
		
		StringBuilder buffer = new StringBuilder();
		URL connectUrl = new URL(url);
		HttpURLConnection urlConn = (HttpURLConnection) connectUrl.openConnection();
		urlConn.connect();
		InputStream inputStream = urlConn.getInputStream();
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader reader = new BufferedReader(inputStreamReader);
		String s = null;
		// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
		while ((s = reader.readLine()) != null) {
			buffer.append(s);
		}
		inputStream.close();
		inputStreamReader.close();
		reader.close();
		urlConn.disconnect();

		return buffer.toString();
	}

	/**
	 * The body is written as-is with the Content-Type set to application/json, so the caller must
	 * already supply JSON text.
	 */
	public static String post(String url, String accountInfo) throws IOException {
		if (TextUtils.isEmpty(url))
			throw new IllegalArgumentException("url must no be empty");

		StringBuilder buffer = new StringBuilder();
		URL requestUrl = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
		Logger2.log("url:" + url);

		connection.setRequestMethod("POST");
		// Only the connect timeout is set (10 s); reading the response has no timeout of its own.
		connection.setConnectTimeout(10 * 1000);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.connect();

		DataOutputStream out = new DataOutputStream(connection.getOutputStream());
		// getBytes uses the platform default charset.
		out.write(accountInfo.getBytes());
		out.flush();
		out.close();

		Logger2.log("response:" + connection.getResponseMessage());
		int responseCode = connection.getResponseCode();
		// The status code only picks the log message; the body is read from getInputStream either
		// way.
		if (responseCode == 200) {
			Logger2.log("http post success");
		} else {
			Logger2.log("http post failure");
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			buffer.append(line);
		}
		reader.close();
		// disconnect
		connection.disconnect();
		return buffer.toString();
	}
	
	
}
