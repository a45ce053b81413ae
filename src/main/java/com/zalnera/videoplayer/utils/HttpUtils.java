package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.Vast.CookieUtils;
import com.zalnera.videoplayer.model.BaseLocalModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Thirty seconds in milliseconds; the convenience overloads and getHeader pass it as both
	 * connect and socket timeout.
	 */
	public static final int DEFAULT_TIMEOUT = 30 * 1000;
	  /**
	   * Returns an absolute time in milliseconds derived from the caching headers, or 0 when
	   * Last-Modified or Date is missing or unparseable, or when no positive lifetime can be
	   * found.
	   */
	  static private long getExpireTime(HttpResponse resp) {
          long expTime    = 0;
          long maxAge     = 0;
          
          Date modified = null;
          Date expire = null;
          Date date = null;
          
          // Header names are compared case-sensitively, so only these exact spellings are read; if
          // a header repeats, the last parseable one wins.
          Header[] hs = resp.getAllHeaders();
          for (Header h : hs) {
              if ("Cache-Control".equals(h.getName())) {
                  String cc = h.getValue();
                  if (cc != null) {
                      int pos = cc.indexOf("max-age=");
                      if (pos >= 0) {
                          // Takes the digits after "max-age=" as seconds and converts them to
                          // milliseconds, e.g. "public, max-age=60" gives 60000.
                          maxAge = ParseUtil.parseInt(cc.substring(pos + 8)) * 1000;
                      }
                  }
              }
              
              if ("Last-Modified".equals(h.getName())) {
                  String lm = h.getValue();                    
                  try {
                      // Values containing "GMT" are parsed as RFC 1123 dates, e.g. "Tue, 01 Jan
                      // 2030 00:00:00 GMT"; others are parsed in the asctime layout. A parse
                      // failure leaves the field null.
                      if (lm.contains("GMT")) {
                          modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(lm);
                      } else {
                          modified = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(lm);
                      }
                  } catch (Exception e) { }
              }
              
              if ("Expires".equals(h.getName())) {
                  String lm = h.getValue();
                  try {
                      if (lm.contains("GMT")) {
                          expire = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(lm);
                      } else {
                          expire = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(lm);
                      }
                  } catch (Exception e) { }
              }
              
              if ("Date".equals(h.getName())) {
                  String lm = h.getValue();
                  try {
                      if (lm.contains("GMT")) {
                          date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(lm);
                      } else {
                          date = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(lm);
                      }
                  } catch (Exception e) { }
              }
          }
          
          // When both Expires and Date are present, their difference serves as the lifetime, e.g.
          // Expires one hour after Date gives 3600000.
          long expireMax = 0;
          if (expire != null && date != null) {
              expireMax = expire.getTime() - date.getTime();
          }
          
          // Cache-Control max-age takes precedence; the Expires-minus-Date span is used only when
          // max-age was absent or not positive.
          if (maxAge <= 0) {
              maxAge = expireMax;
          }
          
          if (modified != null && date != null && maxAge > 0) {
              Date now = new Date();
              long lifetime = maxAge - date.getTime();
              expTime = lifetime + modified.getTime() + now.getTime();
          }
          
          return expTime;
      }	
	/**
	 * Callback hooks for httpGet. Every method does nothing by default, so subclasses override
	 * only the events they need.
	 */
	public abstract static class HttpListener {
		public void doHttpStart() {
		}

		/**
		 * errorCode is the HTTP status, or 0 if no response arrived; every call in this class
		 * passes "" as data.
		 */
		public void doHttpEnd(int errorCode, String data) {
		}

		/**
		 * httpGet passes the save-file path here, not the request URL.
		 */
		public void saveFileExist(String url) {
		}

		public void saveFileSuccess(String path) {

		}

		/**
		 * Called with the HTTP status and a null exception for non-2xx replies, or with the status
		 * reached so far (0 before a response) and the thrown exception.
		 */
		public void httpStateError(int errorCode, Exception e) {

		}
		

		/**
		 * Receives the null or empty URL that caused the early return; doHttpEnd is not called
		 * after it.
		 */
		public void urlError(String url) {
			
		}
	}

	/**
	 * readResponseBody matches this case-insensitively as a substring of Content-Encoding, so
	 * "x-gzip" also triggers decompression.
	 */
	final public static String HEADER_GZIP_VALUE = "gzip";

	public static String getFileNameByUrl(String downUrl) {
		String ret = null;
		if (downUrl == null || !URLUtil.isValidUrl(downUrl.trim())) {
			return ret;
		}
		downUrl = downUrl.trim();
		int pos = downUrl.lastIndexOf("/");
		ret = downUrl.substring(pos + 1);
		return ret;
	}

	/**
	 * Streams the entity into filename in 512-byte chunks and throws if the byte count disagrees
	 * with a non-zero Content-Length or if nothing was read; the finally block deletes the partly
	 * written file whenever saved was not reached.
	 */
	private static void saveToFile(String filename, HttpResponse response)
			throws Exception {
		byte[] buf = new byte[512];
		int len = 0;
		long total = 0;
		long length = 0;
		boolean saved = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {

			is = (response.getEntity().getContent());
			fos = new FileOutputStream(filename);
			try {
				// length stays 0 when Content-Length is not a number, which disables the size
				// check below but not the empty-body check.
				length = Long.parseLong(response
						.getFirstHeader("Content-Length").getValue());
			} catch (NumberFormatException e) {
				LogUtils.error("ad debug: invalid content length "
						+ response.getFirstHeader("Content-Length")
								.getValue());
			}
			while ((len = is.read(buf)) != -1) {
				total += len;
				fos.write(buf, 0, len);
			}

			if (length != 0 && length != total) {
				throw new Exception();
			}

			if (total == 0) {
				throw new Exception();
			}
			saved = true;
		} finally {
			if (fos != null) {
				fos.close();
				fos.flush();
			}
			if (!saved) {
				new File(filename).delete();
			}
		}

	}

	/**
	 * Copies each entry as a request property, skipping entries with a null key or value; must run
	 * before the connection connects.
	 */
	private static void setRequestHeaders(HttpURLConnection conn,
			Map<String, String> headers) {
		if (headers != null) {
			Set<Entry<String, String>> entries = headers.entrySet();
			for (Entry<String, String> entry : entries) {
				if (entry != null && entry.getKey() != null
						&& entry.getValue() != null) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	/**
	 * Returns "" for a null response or entity; otherwise reads the whole body, decompressing it
	 * when Content-Encoding mentions gzip, and decodes the bytes with the platform default
	 * charset.
	 */
	private static String readResponseBody(HttpResponse response)
			throws Exception {
		String responseBody = "";
		if (response != null) {
			HttpEntity entry = response.getEntity();
			if (entry != null) {
				InputStream is = null;
				ByteArrayOutputStream baos = null;
				byte[] buf = new byte[512];
				int len = 0;
				try {
					is = (entry.getContent());
					baos = new ByteArrayOutputStream();
					Header contentEncoding = response
							.getFirstHeader("Content-Encoding");
					if (contentEncoding != null
							&& contentEncoding.getValue().toLowerCase()
									.indexOf(HEADER_GZIP_VALUE) >= 0) {
						is = new GZIPInputStream(is);
					}
					while ((len = is.read(buf)) != -1) {
						baos.write(buf, 0, len);
					}
					// Both streams are closed in the finally block, with close errors ignored so
					// they never replace the result or the original exception.
					responseBody = new String(baos.toByteArray());
				} finally {

					try {
						if (is != null) {
							is.close();
						}
					} catch (Exception err) {
					}
					try {
						if (baos != null) {
							baos.close();
						}
					} catch (Exception err) {
					}

				}

			}
		}
		return responseBody;
	}

	/**
	 * The overloads fill in defaults in a chain, unicom false, no headers, timeout 0 and no proxy,
	 * and end in the five-argument form.
	 */
	public static HttpURLConnection openConnection(URL url) throws IOException,
			ProtocolException {
		return openConnection(url, false);
	}

	public static HttpURLConnection openConnection(URL url, boolean unicom)
			throws IOException, ProtocolException {
		return openConnection(url, unicom, null);
	}

	public static HttpURLConnection openConnection(URL url, boolean unicom,
			Map<String, String> headers) throws IOException, ProtocolException {
		return openConnection(url, unicom, headers, 0);
	}

	public static HttpURLConnection openConnection(URL url, boolean unicom,
			Map<String, String> headers, int timeout) throws IOException,
			ProtocolException {
		return openConnection(url, unicom, headers, timeout, null);
	}

	/**
	 * Returns an unconnected HttpURLConnection; the caller sets anything further and triggers the
	 * request. It returns null if TLS context creation throws NoSuchAlgorithmException or
	 * KeyManagementException, which are only logged.
	 */
	public static HttpURLConnection openConnection(URL url, boolean unicom,
			Map<String, String> headers, int timeout, Proxy proxy) throws IOException,
			ProtocolException {
		HttpURLConnection conn = null;
		try {
			// For https a fresh TLS context initialised with the default key and trust managers
			// supplies the socket factory; the unicom flag is ignored here.
			if (url.getProtocol().toLowerCase().equals("https")) {
				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, null, new SecureRandom());

				if (proxy != null)
					conn = (HttpsURLConnection) url.openConnection(proxy);
				else
					conn = (HttpsURLConnection) url.openConnection();
				((HttpsURLConnection) conn).setSSLSocketFactory(sslContext.getSocketFactory());
			} else {
				
				// A supplied proxy takes precedence; only plain-HTTP requests without a proxy can
				// go through UnicomHttpUtil.
				if (proxy != null)
					conn = (HttpURLConnection) url.openConnection(proxy);
				else
					conn = unicom ? (HttpURLConnection) UnicomHttpUtil.getConntion(
							url.toString(), null)
							: (HttpURLConnection) url.openConnection();
			}
			if (headers != null) {
				setRequestHeaders(conn, headers);
			}

			// A timeout of 0 leaves the platform defaults for both connect and read timeouts.
			if (timeout != 0) {
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
			}
		} catch (NoSuchAlgorithmException e) {
			LogUtils.error(e.getMessage());
		} catch (KeyManagementException e) {
			LogUtils.error(e.getMessage());
		}
		return conn;
	}

	public static String generateQuery(Bundle parameters) {
		return generateQuery(parameters, true);
	}

	/**
	 * Joins the bundle's string values as key=value pairs separated by "&", in the bundle's key
	 * order, which is not defined. With urlEncode, key "q" and value "a b" become "q=a+b". Returns
	 * "" for a null or empty bundle.
	 */
	public static String generateQuery(Bundle parameters, boolean urlEncode) {
		String ret = "";
		if (parameters != null && !parameters.isEmpty()) {
			StringBuffer query = new StringBuffer();
			if (parameters != null) {
				boolean first = true;
				Set<String> keys = parameters.keySet();
				for (String key : keys) {
					String value = parameters.getString(key);
					// This test holds exactly when value is null, so only null values are skipped;
					// an empty string still produces "key=".
					if (value == null && !"".equals(value)) {
						continue;
					}
					if (!first) {
						query.append("&");
					}
					first = false;
					try {
						if (urlEncode) {
							query.append(URLEncoder.encode(key, "UTF-8"))
									.append("=")
									.append(URLEncoder.encode(value, "UTF-8"));
						} else {
							query.append(key).append("=").append(value);
						}
					} catch (UnsupportedEncodingException e) {
						LogUtils.error(e.toString(), e);
					}
				}
			}
			LogUtils.debug(query.toString());
			ret = query.toString();
		}
		return ret;
	}


	/**
	 * Apache SSLSocketFactory whose sockets come from its own TLS context, initialised with a
	 * DelegatingTrustManager built around this factory instead of the truststore handed to the
	 * superclass.
	 */
	static final class TrustAllSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public TrustAllSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			DelegatingTrustManager delegatingTrustManager = new DelegatingTrustManager(
					this);
			sslContext.init(null, new TrustManager[] { delegatingTrustManager },
					null);
		}

		/**
		 * Both overrides bypass the superclass socket creation and ask the private context's
		 * factory, so its trust manager governs every socket this factory makes.
		 */
		@Override
		public final Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public final Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}
	}

	/**
	 * Builds an HTTP/1.1, UTF-8 client with a thread-safe connection manager, using the default
	 * Apache SSL socket factory on port 443 and plain sockets on 80. If setup throws, it falls
	 * back to a bare DefaultHttpClient.
	 */
	public static HttpClient getNewHttpsClient() {
		DefaultHttpClient client = null;
		try {
			SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", socketFactory, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
			client = new DefaultHttpClient();
		}

		return client;
	}

	/**
	 * Issues a full GET with 10-second timeouts and returns the entity's declared length; it
	 * returns -1 on any exception or a status outside 200 to 300, and the entity itself reports a
	 * negative value when the length is unknown.
	 */
	public static long getRemoteFileLength(String url) {
		long fileLength = -1;
		HttpGet httpRequest = null;
		HttpClient client = null;
		HttpResponse response = null;
		if (url.startsWith("https://"))
			client = getNewHttpsClient();
		else
			client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);
		httpRequest = new HttpGet(url);
		try {
			response = client.execute(httpRequest);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode >= 200 && statusCode <= 300) {
				// getContentLength
				fileLength = response.getEntity().getContentLength();
			} else {
				fileLength = -1;
				LogUtils.error(url + " failed: " + response.getStatusLine());
			}
		} catch (Exception e) {
			fileLength = -1;
		}

		return fileLength;
	}

	/**
	 * Shorthand that applies DEFAULT_TIMEOUT.
	 */
	public static String httpGet(String url, String queries) {
		return httpGet(url, queries, HttpUtils.DEFAULT_TIMEOUT);
	}

	public static String httpGet(String url, String queries, int connectionTimeout) {
		return httpGet(url, queries, connectionTimeout, true);
	}

	/**
	 * Appends queries after a "?", runs the GET with connectionTimeout as both connect and socket
	 * timeout, and returns the body decoded as UTF-8 for statuses 200 to 300 inclusive, or null on
	 * other statuses, exceptions or an empty URL.
	 */
	public static String httpGet(String url, String queries, int connectionTimeout,
			boolean gzip) {
		String result = null;
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		if (!TextUtils.isEmpty(queries)) {
			url += "?" + queries;
		}
		LogUtils.debug(url);
		HttpGet httpRequest = null;
		HttpClient client = null;
		HttpResponse response = null;
		if (url.startsWith("https://"))
			client = getNewHttpsClient();
		else
			client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, connectionTimeout);
		httpRequest = new HttpGet(url);

		try {
			response = client.execute(httpRequest);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode >= 200 && statusCode <= 300) {
				result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				LogUtils.debug("response:" + result);
			} else {
				LogUtils.error(url + " failed: " + response.getStatusLine());
				result = null;
			}
		} catch (Exception e) {
			LogUtils.error(url, e);
		}
		return result;
	}

	/**
	 * POSTs the entity and answers like httpGet: status, headers and body (for 2xx), or the kind
	 * of exception. Redirects are not followed, so a 302 and its Location header come back.
	 * Timeouts are in milliseconds; 0 or less means 30000.
	 */
	public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout,
			Map<String, String> headers, boolean unicom, String referer, HttpListener listener,
			boolean isIgnoreResponseConetnt) {
		if (listener != null) {
			listener.doHttpStart();
		}
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.urlError(url);
			}
			return null;
		}
		BaseLocalModel model = new BaseLocalModel();
		HttpClient client = url.startsWith("https://") ? getNewHttpsClient() : new DefaultHttpClient();
		HttpParams params = client.getParams();
		// A timeout of 0 or less falls back to 30000 before it is applied to both the connect and
		// socket timeouts.
		int t = timeout > 0 ? timeout : 30000;
		HttpConnectionParams.setConnectionTimeout(params, t);
		HttpConnectionParams.setSoTimeout(params, t);
		HttpProtocolParams.setUserAgent(params, BipHelper.s_userAgent);
		int errorCode = 0;
		try {
			org.apache.http.client.methods.HttpPost request = new org.apache.http.client.methods.HttpPost(url);
			if (headers != null) {
				for (Entry<String, String> header : headers.entrySet()) {
					request.setHeader(header.getKey(), header.getValue());
				}
			}
			if (!TextUtils.isEmpty(referer)) {
				request.setHeader("Referer", referer);
			}
			if (entity != null) {
				request.setEntity(entity);
			}
			HttpResponse response = client.execute(request);
			// errorCode keeps the status even when the body is skipped, so the model carries
			// headers and status for any reply, and 0 when execute threw.
			errorCode = response.getStatusLine().getStatusCode();
			model.setHeaders(response.getAllHeaders());
			if (errorCode >= 200 && errorCode < 300 && !isIgnoreResponseConetnt) {
				model.setData(readResponseBody(response));
			}
		} catch (Exception e) {
			// IOException, timeouts included, is recorded as kind 1; any other exception is
			// recorded as 2.
			model.setExpType(e instanceof IOException ? 1 : 2);
			model.setMessage(e.getMessage());
			if (listener != null) {
				listener.httpStateError(errorCode, e);
			}
			LogUtils.error(url, e);
		}
		model.setErrorCode(errorCode);
		if (listener != null) {
			listener.doHttpEnd(errorCode, "");
		}
		return model;
	}

	/**
	 * Orchestrates a cached, cookie-aware GET. The order matters: build the URL, consult the
	 * cache, check the save file, execute, then save, read and cache. timeoutSeconds goes straight
	 * to the millisecond-based connection parameters, and 0 or less gives 30000. Returns null for
	 * an empty URL or an existing save file.
	 */
	public static BaseLocalModel httpGet(Context ctx, String url, String queries,
			int timeoutSeconds, boolean unicom, Map<String, String> headers,
			boolean cookie, String saveFile, HttpListener listener, int retryCount,
			boolean isUseCache, boolean isIgnoreResponseConetnt) {

		if (listener != null) {
			listener.doHttpStart();
		}

		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.urlError(url);
			}
			return null;
		}

		BaseLocalModel model = new BaseLocalModel();
		if (!TextUtils.isEmpty(queries)) {
			if (!url.endsWith("?")) {
				url += "?";
			}
			url += queries;
		}

		// Downloads to a file never use the cache, either for lookup or for storing.
		if (!TextUtils.isEmpty(saveFile)) {
			isUseCache = false;
		}

		if (isUseCache) {
			// Cache entries are keyed by the full URL, query included; a hit returns at once
			// without doHttpEnd being called.
			Pair<Long, String> pair = LocalCacheManager.getInstance().get(url);
			if (pair != null) {
				model.setExpire(pair.first);
				model.setData(pair.second);
				return model;
			}
		}

		if (!TextUtils.isEmpty(saveFile)) {
			File file = new File(saveFile);
			// An existing file is never overwritten; the listener is told and no request is made.
			if (file.exists()) {
				if (listener != null) {
					listener.saveFileExist(saveFile);
				}
				return null;
			}
		}

		LogUtils.debug(url);
		HttpGet httpRequest = null;
		HttpClient client = null;
		HttpResponse response = null;
		if (url.startsWith("https://"))
			client = getNewHttpsClient();
		else
			client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		if (timeoutSeconds > 0) {
			HttpConnectionParams.setConnectionTimeout(params,
					timeoutSeconds);
			HttpConnectionParams.setSoTimeout(params, timeoutSeconds);
		} else {
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);
		}

		String responseData = null;
		int errorCode = 0;
		long expire = 0;
		try {
			httpRequest = unicom ? UnicomHttpUtil.getHttpGet(url, null)
					: new HttpGet(url);
			// Null entries are skipped; a null key or value within an entry goes straight to
			// setHeader.
			if (headers != null && !headers.isEmpty()) {
				Set<Entry<String, String>> set = headers.entrySet();
				for (Entry<String, String> entry : set) {
					if (entry != null) {
						httpRequest.setHeader(entry.getKey(), entry.getValue());
					}
				}
			}

			if (cookie) {
				// Cookies are handed to CookieUtils only when cookie is true: the request before
				// execute and the response right after it, before the status is examined.
				client.getParams().setParameter(
						ClientPNames.COOKIE_POLICY,
						CookiePolicy.BROWSER_COMPATIBILITY);
				CookieUtils.getCookie(ctx, url, httpRequest);
			}

			// Both client choices above create a DefaultHttpClient, so the cast holds. The retry
			// handler also resends requests that were already sent.
			if (retryCount > 0) {
				// Handler for retry.
				((DefaultHttpClient) client)
						.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
								retryCount, true));
			}

			response = client.execute(httpRequest);

			errorCode = response.getStatusLine().getStatusCode();
			if (cookie) {
				CookieUtils.setCookie(ctx, url, response);
			}
			// Any status from 200 to 300 inclusive counts as success. The file is written before
			// the body is read, since both consume the same entity stream.
			if (errorCode >= 200 && errorCode <= 300) {
				expire = getExpireTime(response);
				if (!TextUtils.isEmpty(saveFile)) {
					saveToFile(saveFile, response);
					if (listener != null) {
						listener.saveFileSuccess(saveFile);
					}
				}

				if (isIgnoreResponseConetnt) {
					responseData = "";
				} else {
					responseData = readResponseBody(response);
				}

				LogUtils.debug("response:" + responseData);
			} else {
				model.setErrorCode(errorCode);
				model.setMessage("");
				model.setHeaders(response.getAllHeaders());
				LogUtils.error(url + " failed: " + response.getStatusLine());
				if (listener != null) {
					listener.httpStateError(errorCode, null);
				}
				if (listener != null) {
					listener.doHttpEnd(errorCode, "");
				}
				return model;
			}
		} catch (Exception e) {
			// 2 is the default kind for exceptions matched by none of the checks below; the first
			// matching check in the chain sets the final value.
			model.setExpType(2);
			model.setMessage(e.getMessage());
			if (listener != null) {
				listener.httpStateError(errorCode, e);
			}
			if (e instanceof IOException) {
				model.setExpType(1);
			} else if (e instanceof ConnectTimeoutException) {
				model.setExpType(0);
			} else if (e instanceof SocketTimeoutException) {
				model.setExpType(4);
			} else if (e instanceof ClientProtocolException) {
				model.setExpType(3);
			}
			LogUtils.error(url, e);
		}

		// Reached after success or after an exception; in the exception case data stays null and
		// errorCode holds whatever status was read before the failure.
		model.setExpire(expire);

		model.setData(responseData);

		model.setErrorCode(errorCode);

		if (response != null) {
			model.setHeaders(response.getAllHeaders());
		}
		// The model is stored after an exception as well as after a success.
		if (isUseCache) {
			LocalCacheManager.getInstance().add(url, model);
		}

		if (listener != null) {
			listener.doHttpEnd(errorCode, "");
		}
		return model;
	}

	/**
	 * Sends a GET through HttpURLConnection and records only the status code. It returns null when
	 * context is null, and a model with its default error code if anything throws; the connection
	 * is always disconnected.
	 */
	public static BaseLocalModel httpGetForAD(Context context, String url, boolean cookie) {
		BaseLocalModel model = null;
		if (context != null) {
			model = new BaseLocalModel();
			HttpURLConnection connection = null;
			try {
				CookieSyncManager cookieSyncManager = CookieSyncManager
						.createInstance(context);
				CookieManager cookieManager = CookieManager.getInstance();
				// A value stored earlier under "rqcontrolv20" is put into the WebView
				// CookieManager for this URL, and the store is synced before the request.
				String token = com.zalnera.download.util.PreferencesUtils.getPreferences(context).getString(
						"rqcontrolv20", null);
				if (!TextUtils.isEmpty(token)) {
					cookieManager.setCookie(url, token);
				}
				cookieSyncManager.sync();

				URL requestUrl = new URL(url);
				connection = openConnection(requestUrl, false, null, 30000);
				connection.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);

				// Must run before getHeaderFields, because reading headers sends the request and
				// request properties can no longer be changed.
				if (cookie && context != null) {
					CookieUtils.setCookieInConnection(context, url, connection);
				}
				if (cookie && context != null) {
					// Only the first Set-Cookie key is processed. Each value is handed to
					// CookieUtils, and any containing "rqcontrolv20" is saved to preferences, so
					// the last such value wins.
					Map<String, List<String>> headers = connection.getHeaderFields();
					if (headers != null && !headers.isEmpty()) {
						Set<Entry<String, List<String>>> set = headers.entrySet();
						for (Entry<String, List<String>> entry : set) {
							if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
								List<String> cookies = entry.getValue();
								if (cookies != null) {
									for (String c : cookies) {
										CookieUtils.setCookie(context, url, c);
										if (c != null && c.contains("rqcontrolv20")) {
											com.zalnera.download.util.PreferencesUtils.getEditor(context)
													.putString("rqcontrolv20",
															c).commit();
										}
									}
								}
								break;
							}
						}
					}
				}
				model.setErrorCode(connection.getResponseCode());
			} catch (Exception e) {
				LogUtils.error("send ad err:" + e);
			} finally {
				if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e) {
					}
				}
			}
		}
		return model;
	}

	/**
	 * The bundle is URL-encoded by generateQuery before delegating.
	 */
	public static String httpGets(String url, Bundle parameters) {

		return httpGet(url, generateQuery(parameters));
	}

	public static String httpGets(String url, Bundle parameters, boolean gzip) {
		return httpGet(url, generateQuery(parameters),
				HttpUtils.DEFAULT_TIMEOUT,gzip);
	}

	public static String httpPost(String url, Bundle param) {
		return httpPost(url, param, HttpUtils.DEFAULT_TIMEOUT);
	}

	public static String httpPost(String url, Bundle params, int connectionTimeout) {
		return httpPost(url, params, connectionTimeout, null);
	}

	public static String httpPost(String url, Bundle params, int connectionTimeout, String referer) {
		return httpPost(url, params, connectionTimeout, referer, true);
	}

	/**
	 * Sends the bundle as a UTF-8 form body, omitted when the bundle is null or empty, and returns
	 * the body text for any status; a status other than 200 is only logged. It returns null on
	 * exceptions or an empty URL.
	 */
	public static String httpPost(String url, Bundle params, int connectionTimeout, String referer,
			boolean gzip) {
		String result = null;
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		LogUtils.debug(url + " " + params);
		HttpResponse response = null;
		HttpClient client = null;
		if (url.startsWith("https://"))
			client = getNewHttpsClient();
		else
			client = new DefaultHttpClient();
		HttpParams clientParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(clientParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(clientParams, connectionTimeout);

		try {
			HttpPost request = new HttpPost(url);
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			if (params != null && !params.isEmpty()) {
				for (Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {
					String key = iter.next();
					paramList.add(new BasicNameValuePair(key, params.getString(key)));
				}
				// 设置字符集
				HttpEntity entity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
				// 设置参数实体
				request.setEntity(entity);
			}
			// The referer argument is sent as the value of the Cookie header.
			if (!TextUtils.isEmpty(referer)) {
				request.setHeader("Cookie", referer);
			}
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				LogUtils.error("HttpPost Method failed: " + response.getStatusLine());
			}
			result = EntityUtils.toString(response.getEntity());
			LogUtils.debug("responseData = " + result);
		} catch (Exception e) {
			LogUtils.error(url, e);
		}
		return result;
	}

	public static String httpPost(String url, Bundle params, boolean gzip) {
		return httpPost(url, params, HttpUtils.DEFAULT_TIMEOUT, null, gzip);
	}

	/**
	 * Returns the first header named headerName from a GET, or null when it is absent, the URL is
	 * empty, the request throws, or the status falls outside 200 to 400. Redirect statuses pass
	 * the check, so a Location header can be read.
	 */
	public static String getHeader(String url, String headerName) {
		if (TextUtils.isEmpty(url))
			return null;

		HttpClient client;
		if (url.startsWith("https://")) {
			client = getNewHttpsClient();
		} else {
			DefaultHttpClient defaultClient = new DefaultHttpClient();
			client = defaultClient;
			// NoRedirectHandler is installed only on plain-HTTP clients; https requests use
			// getNewHttpsClient as it is.
			defaultClient.setRedirectHandler(new NoRedirectHandler());
		}

		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, HttpUtils.DEFAULT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, HttpUtils.DEFAULT_TIMEOUT);
		HttpProtocolParams.setUserAgent(params, BipHelper.s_userAgent);

		try {
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = client.execute(get);
			int errorCode = httpResponse.getStatusLine().getStatusCode();
			if (errorCode < 200 || errorCode > 400) {
				LogUtils.error(url + " failed: " + httpResponse.getStatusLine());
				return null;
			}
			final Header header = httpResponse.getFirstHeader(headerName);
			if (header != null) {
				return header.getValue();
			}
		} catch (Exception e) {
			LogUtils.error(url, e);
		}

		return null;
	}
}
