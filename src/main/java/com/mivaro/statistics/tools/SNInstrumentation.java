/*
 * Collects HTTP and WebView statistics by standing in for calls to Apache HttpClient,
 * HttpURLConnection, OkHttp 2, okhttp3 and WebView loading methods. For a URL that
 * StatisticsUtils.isCollectUrl accepts, the call gets an HttpInformationEntry, fills in its URL
 * and headers, and wraps the connection, call, response or handler so timing and status reach it.
 * Finished entries pass through recordResponse or getException to SyncHttpList. SyncHttpList sorts
 * them into the shared static lists and sends handler messages to StatisticsService once size
 * limits are passed. Plain and HTTPS requests can also be routed through the MAAGlobal proxy or
 * the fast factory, and WebViews get the proxy before each load. A WeakHashMap links each WebView
 * to its JSWebViewClient so quitWebView can run the page's exit hook.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;
import android.webkit.WebView;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.SNCall;
import com.squareup.okhttp.SNInternal;
import com.squareup.okhttp.internal.Internal;
import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.utils.ProxySettings;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.CodePerfRecord;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.AjaxErrorInfo;
import com.mivaro.statistics.beans.JsErrorInfo;
import com.mivaro.statistics.beans.WebViewStatsData;
import com.mivaro.statistics.tools.http.InternalStatisticsWrapper;
import com.mivaro.statistics.tools.http.RequestTracker;
import com.mivaro.statistics.tools.http.RequestTracerInterceptor;
import com.mivaro.statistics.tools.http.SendTimerInterceptor;
import com.mivaro.statistics.tools.httpclient.HttpEntityRecorder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 统计数据收集核心
 */
public class SNInstrumentation {

	/**
	 * 统计http信息
	 */
	public static List<HttpInformationEntry> mHttpInfoList = new ArrayList<>();

	/**
	 * Error entries, appended only through addErrorHttpInfo; passing 50 entries sends handler
	 * message 16.
	 */
	public static List<HttpInformationEntry> mEHttpInfoList = new ArrayList<>();

	/**
	 * Shared buffer for WebView page statistics; no method of this class writes to it.
	 */
	public static List<WebViewStatsData> mWebViewInfoList = new ArrayList<>();

	/**
	 * Shared buffer for JavaScript error records; no method of this class writes to it.
	 */
	public static List<JsErrorInfo> mJsErrorList = new ArrayList<>();

	/**
	 * Shared buffer for Ajax error records; no method of this class writes to it.
	 */
	public static List<AjaxErrorInfo> mAjaxErrorData = new ArrayList<>();

	/**
	 * 统计socket信息
	 */
	public static final List<BaseDataBean> mSocketList = new ArrayList<BaseDataBean>();

	/**
	 * Shared buffer for code timing records; the reference is final, so holders of the list always
	 * see the same instance.
	 */
	public static final List<CodePerfRecord> mCodePerfList = new ArrayList<CodePerfRecord>();

	/**
	 * Static resource entries: requests whose URL ends in an image, script, style or flash suffix
	 * land here instead of mHttpInfoList.
	 */
	public static List<HttpInformationEntry> mRHttpInfoList = new ArrayList<>();

	//统计所有webview和webViewClient的对应关系
	public static WeakHashMap<WebView, JSWebViewClient> mWebViewClientList = new WeakHashMap<WebView, JSWebViewClient>();

	/**
	 * 同步http的数据到httpList
	 *
	 * @param info http信息对象
	 */
	public synchronized static void SyncHttpList(final HttpInformationEntry info) {
		// A collection strategy of 0 turns off all recording. Any other value first applies error
		// sampling, then regular sampling, which needs strategy 1 (collect everything) or a
		// whitelist match.
		if (StatisticsService.getInstance().getSetting().getCollectionStrategy() != 0) {
			StatLog.logDebugLine("isHttpErrorSamp == " + StatisticsService.getInstance().getSetting().isHttpErrorSamp());
			StatLog.logDebugLine("isCollectionAllError == " + StatisticsService.getInstance().getSetting().isAllErrorSamp());
			String statusCode = info.getStatusCode();
			if (StatisticsService.getInstance().getSetting().isHttpErrorSamp()) {//采集错误数据
				if ("".equals(info.getExceptionCode())) {
					// With no exception code, an empty status or a status of 400 or more counts as
					// an error. For example, "404" with exception "" goes to the error list, while
					// "200" does not. An entry that has an exception code is always an error.
					if ("".equals(statusCode) || TextUtils.isEmpty(statusCode) || Integer.valueOf(statusCode) >= 400) {
						addErrorHttpInfo(info);
					}
				} else {
					addErrorHttpInfo(info);
				}
			}
			// The error list and the regular lists are independent, so a failed request to a
			// collected URL can be stored in both.
			if (!TextUtils.isEmpty(info.getRequestHostUrl()) && StatisticsUtils.isValidUrl(info.getRequestHostUrl())) {
				if (StatisticsService.getInstance().getSetting().getCollectionStrategy() == 1
						|| isInUrlWhiteList(info.getRequestHostUrl())) {
					// The sizes are captured before the add and bumped locally, so the flush check
					// below uses the counts including this entry.
					int rSize = mRHttpInfoList.size();
					int size = mHttpInfoList.size();

					if (info.getRequestHostUrl().endsWith("jpg")
							|| info.getRequestHostUrl().endsWith("gif")
							|| info.getRequestHostUrl().endsWith("png")
							|| info.getRequestHostUrl().endsWith("bmp")
							|| info.getRequestHostUrl().endsWith("swf")
							|| info.getRequestHostUrl().endsWith("js")
							|| info.getRequestHostUrl().endsWith("css")
							|| info.getRequestHostUrl().endsWith("webp")) {

						synchronized (mRHttpInfoList) {
							mRHttpInfoList.add(info);
							rSize++;
						}
					} else {
						synchronized (mHttpInfoList) {
							mHttpInfoList.add(info);
							size++;
						}
					}

					// The flush is triggered on the combined count, for example 60 regular plus 41
					// resource entries gives 101 and sends message 1.
					if ((size + rSize) > 100) {
						StatisticsService.getInstance().getHandler().sendEmptyMessage(1);
					}
				}
			}
		}
	}

	/**
	 * HttpsURLConnection is tested first because it extends HttpURLConnection. This way an HTTPS
	 * connection keeps a type callers can still cast to HttpsURLConnection.
	 */
	private static HttpURLConnection wrapConnection(HttpURLConnection connection, HttpInformationEntry info) {
		if (connection instanceof HttpsURLConnection) {
			connection = new TracedHttpsConnection(
					(HttpsURLConnection) connection, info);
		} else {
			connection = new TracedHttpURLConnection(
					connection, info);
		}
		return connection;
	}

	/**
	 * 配置okhttp代理
	 *
	 * @param client okhttp客户端
	 * @return java.net.Proxy
	 */
	private static java.net.Proxy configureProxy(OkUrlFactory client) {
		// Returns null and leaves the client untouched when MAAGlobal has no proxy host. Callers
		// in this class pass a cloned factory, so the caller's own factory keeps its proxy.
		java.net.Proxy proxy = null;
		String prox = MAAGlobal.getProxy();
		if (!TextUtils.isEmpty(prox)) {
			proxy = new java.net.Proxy(
					java.net.Proxy.Type.HTTP,
					new InetSocketAddress(prox,
							MAAGlobal.PROXY_PORT));
			client.client().setProxy(proxy);
		}
		return proxy;
	}

	private static URLConnection openWrappedConnection(URL url, Proxy proxy, HttpInformationEntry entry) throws IOException {
		// Connections that are neither HTTP nor HTTPS, such as file or jar URLs, are returned
		// unwrapped, and the entry is never recorded.
		URLConnection connection = proxy == null ? url.openConnection() : url.openConnection(proxy);
		if (connection instanceof HttpsURLConnection) {
			connection = new TracedHttpsConnection((HttpsURLConnection) connection, entry);
		} else if (connection instanceof HttpURLConnection) {
			connection = new TracedHttpURLConnection((HttpURLConnection) connection, entry);
		}
		return connection;
	}

	/**
	 * The end time is stamped even when response is null. In that case only timing reaches
	 * SyncHttpList, and the same response (null) is returned.
	 */
	protected static HttpResponse recordResponse(HttpResponse response, HttpInformationEntry info) {
		info.setEndTime(System.currentTimeMillis());
		if (response != null) {
			int statusCode = response.getStatusLine().getStatusCode();
			info.setStatusCode(Integer.toString(statusCode));
			// The first-package end is taken when execute has already returned the response.
			info.setFirstPkgEnd(System.currentTimeMillis());
			// For status 500 and above the body is read fully into a string and kept as exception
			// info. The consumed entity is then replaced by a byte copy of the original body, with
			// its content headers, so the caller can still read the body.
			if (statusCode >= 500) {
				HttpEntity httpEntity = response.getEntity();
				try {
					// ISO-8859-1 is the HTTP default used when the entity declares no charset.
					final String charset = EntityUtils.getContentCharSet(httpEntity);
					final byte[] body = EntityUtils.toByteArray(httpEntity);
					final String result = new String(body, charset != null ? charset : "ISO-8859-1");
					info.setExceptionInfo(result);
					ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body);
					byteArrayEntity.setContentType(httpEntity.getContentType());
					byteArrayEntity.setContentEncoding(httpEntity.getContentEncoding());
					response.setEntity(new HttpEntityRecorder(
							byteArrayEntity, info));
				} catch (ParseException | IOException e) {
					response.setEntity(new HttpEntityRecorder(response.getEntity(),
							info));
				}
			} else {
				response.setEntity(new HttpEntityRecorder(response.getEntity(),
						info));
			}
			// Only header values are kept, joined by ";". For example, values "text/html" and
			// "120" become "text/html;120" once the trailing ";" is cut. Any "|" inside values
			// becomes a space.
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < response.getAllHeaders().length; i++) {

				sb.append(response.getAllHeaders()[i].getValue()).append(";");
			}
			String allHeader = sb.toString();
			if (null != allHeader) {
				if (allHeader.contains("|"))
					allHeader = allHeader.replace("|", " ");
				if (allHeader.length() > 0)
					allHeader = allHeader.substring(0, allHeader.length() - 1);
			}
			StatLog.logDebugLine("response.getAllHeaders()=" + allHeader);
			info.setResponseHead(allHeader);

			// Only the first Content-Length header is used; without one, the response length stays
			// as it was.
			if (response.getHeaders("Content-Length").length != 0) {
				info.setResponseLength(response
						.getHeaders("Content-Length")[0].getValue());
			}
		}
		if (!StatisticsUtils.isFiltered(info))
			SyncHttpList(info);

		return response;
	}

	/**
	 * The WebView proxy is set only when both the WebView speed-up flag and the proxy flag are on.
	 */
	private static void setWebViewProxy(WebView webView, String url) {
		if (MAAGlobal.isWebViewFaster && MAAGlobal.isMAA_START_PROXY) {
			ProxySettings.setProxy(webView, url);
		}
	}

	/**
	 * 添加错误数据
	 *
	 * @param info http信息对象
	 */
	private static void addErrorHttpInfo(HttpInformationEntry info) {
		// The size is read before the add and incremented locally, so message 16 is sent from the
		// 51st entry onward.
		int sizes = mEHttpInfoList.size();
		synchronized (mEHttpInfoList) {
			mEHttpInfoList.add(info);
			sizes++;
			StatLog.logDebugLine("mEHttpexeInfoList = " + mEHttpInfoList.size());
		}
		if (sizes > 50) {
			StatisticsService.getInstance().getHandler().sendEmptyMessage(16);
		}
	}

	private static void setHostRequestInfo(HttpHost host, HttpRequest request, HttpInformationEntry info) {
		// The trace headers are set before the headers are captured, so the recorded request head
		// includes them.
		request.setHeader(info.getHiro_trace_id_key(), info.getHiro_trace_id());
		request.setHeader(info.getHiro_trace_type_key(), info.getHiro_trace_type());
		Header[] heads = request.getAllHeaders();
		if (heads != null && heads.length > 0) {
			info.setRequestHead(Arrays.asList(heads).toString());
		}

		if (host != null && request != null) {
			String domain = host.toURI();
			String path = request.getRequestLine().getUri();
			try {
				URL url = new URL(domain);
				URI uri = new URI(path);
				path = uri.getPath();
				String hostUrl = url.getProtocol() + "://" + url.getAuthority() + path;
				info.setRequestHostUrl(hostUrl);
			} catch (MalformedURLException | URISyntaxException e) {
				info.setRequestHostUrl(domain);
			}
		}
	}

	private static void setClientRoutePlanner(HttpClient httpClient, HttpInformationEntry info, HttpRequest request) {
		// Only a DefaultHttpClient whose planner is a ProxySelectorRoutePlanner is changed. The
		// replacement is also one of those, so each request installs a fresh
		// ProxyAwareRoutePlanner bound to its own entry. For URLs that are not collected, the
		// entry is null.
		if (MAAGlobal.isMAA_START_PROXY && httpClient instanceof DefaultHttpClient
				&& MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE) {
			DefaultHttpClient httpClient2 = (DefaultHttpClient) httpClient;
			if (httpClient2.getRoutePlanner() instanceof ProxySelectorRoutePlanner) {
				ProxySelectorRoutePlanner proxySelectorRoutePlanner = new ProxyAwareRoutePlanner(
						httpClient.getConnectionManager()
								.getSchemeRegistry(), info, request
				);
				httpClient2.setRoutePlanner(proxySelectorRoutePlanner);
			}
		}
	}

	/**
	 * Like setHostRequestInfo, the trace headers are added first so they appear in the captured
	 * request head.
	 */
	private static void setUriRequestInfo(HttpUriRequest request, HttpInformationEntry info) {
		request.setHeader(info.getHiro_trace_id_key(), info.getHiro_trace_id());
		request.setHeader(info.getHiro_trace_type_key(), info.getHiro_trace_type());
		if (request.getAllHeaders().length > 0) {
			info.setRequestHead(Arrays.asList(request.getAllHeaders()).toString());
		}
		URI uri = request.getURI();
		String url = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
		info.setRequestHostUrl(url);
	}


	/**
	 * 是否在白名单中
	 *
	 * @param requestHostUrl requestHostUrl
	 * @return 是否在白名单中
	 */
	private static boolean isInUrlWhiteList(String requestHostUrl) {
		// The keys of the URL ratio map are regular expressions that must match the whole
		// formatted URL. A null or empty map matches nothing.
		requestHostUrl = StatisticsUtils.formatUrl(requestHostUrl);
		Map<String, Integer> urlWiterList = StatisticsService.getInstance().getSetting().getUrlRatios();
		if (urlWiterList != null && !urlWiterList.isEmpty()) {
			// The keys are copied so iteration works on a snapshot even if the settings map
			// changes meanwhile.
			Set<String> mset = new HashSet<>(urlWiterList.keySet());
			for (String s : mset) {
				try {
					// A key that is not a valid pattern throws, is logged and skipped, so one bad
					// entry does not stop the others being tried.
					if (Pattern.compile(s).matcher(requestHostUrl).matches()) {
						return true;
					}
				} catch (Exception e) {
					StatLog.logError("urlWiterList.Pattern url:" + requestHostUrl +
							" regEx:" + s + " excMessage:" + e.getMessage());
				}
			}
		}
		return false;
	}


	/**
	 * Returns true only when HTTPS optimisation is on, its status is not CLOSE, and the DNS check
	 * passes. When filtering is on, the full URL or the host must also be in the HTTPS whitelist.
	 */
	private static boolean checkFastestHttps(URL url, HttpInformationEntry info) {
		boolean isFastest = false;
		//https 接口性能优化
		if (url != null && MAAGlobal.isMAA_START_HTTPS) {
            /* 接口串是否在黑白名单中 */
			String key = url.getHost().toString();

			if (MAAGlobal.MAA_STATUS_HTTPS != MAAGlobal.maa_status.CLOSE) {

				// Filtering switched off lets every URL through; otherwise an exact full-URL or
				// bare-host entry in whiteListHttps is required.
				if (MAAGlobal.whiteListHttps.contains(url.toString())
						|| !MAAGlobal.isMAAFilterHttps
						|| MAAGlobal.whiteListHttps.contains(key)) {
					isFastest = HttpOptimizer.isFastestDNSOpenHttps(url);
					if (info != null) {
						if (isFastest) {
							info.setMaaFast(MAAGlobal.WHITE_FAST);
						} else {
							info.setMaaFast(MAAGlobal.WHITE_NFAST);
						}
					}
				}
			}
		}
		return isFastest;
	}

	/**
	 * Plain-HTTP counterpart of checkFastestHttps, using the proxy flag, whiteList and isMAAFilter
	 * instead of the HTTPS settings. The entry is marked fast or not only when the check actually
	 * runs.
	 */
	private static boolean checkFastestHttp(URL url, HttpInformationEntry info) {
		boolean isFastest = false;
		//http 接口性能优化
		if (url != null && MAAGlobal.isMAA_START_PROXY) {

            /* 接口串是否在黑白名单中 */
			String key = url.getHost().toString();

			if (MAAGlobal.MAA_STATUS != MAAGlobal.maa_status.CLOSE) {
				if (MAAGlobal.whiteList.contains(url.toString())
						|| !MAAGlobal.isMAAFilter
						|| MAAGlobal.whiteList.contains(key)
						) {
					isFastest = HttpOptimizer.isFastestDNSOpen(url);
					if (info != null) {
						if (isFastest) {
							info.setMaaFast(MAAGlobal.WHITE_FAST);
						} else {
							info.setMaaFast(MAAGlobal.WHITE_NFAST);
						}
					}
				}
			}
		}
		return isFastest;
	}

	@Deprecated
	public static okhttp3.OkHttpClient buildOKHttpClient3(okhttp3.OkHttpClient.Builder builder) {
		// Makes sure the tracer is present, moving it if needed. If the tracer is already the last
		// interceptor, the builder is built unchanged. Otherwise it is removed and a new tracer
		// plus a SendTimerInterceptor are appended. For example, [A, Trace, B] becomes [A, B,
		// Trace', SendTimer].
		boolean needAdd = false;
		okhttp3.OkHttpClient client;
		if (StatisticsUtils.needCollectWebData()) {
			// The instanceof check keeps the okhttp3 internal instance from being wrapped more
			// than once across calls.
			if (!(okhttp3.internal.Internal.instance instanceof InternalStatisticsWrapper)) {
				okhttp3.internal.Internal.instance = new InternalStatisticsWrapper(okhttp3.internal.Internal.instance);
			}
			final RequestTracerInterceptor traceInterceptor;
			List<okhttp3.Interceptor> interceptors = builder.interceptors();
			boolean found = false;
			// builder.interceptors() is the builder's own mutable list, so removing from it
			// changes what build() will use.
			for (int i = 0; i < interceptors.size(); i++) {
				okhttp3.Interceptor wrapper = interceptors.get(i);
				if (wrapper instanceof RequestTracerInterceptor) {
					found = true;
					if (i != interceptors.size() - 1) {
						builder.interceptors().remove(wrapper);
						needAdd = true;
					}
					break;
				}
			}
			// 未添加过拦截器时也需要添加
			if (!found) {
				needAdd = true;
			}

			if (needAdd) {
				StatLog.logDebugLine("dev, okhttp3 needAdd interceptor");
				traceInterceptor = new RequestTracerInterceptor();
				client = builder.addInterceptor(traceInterceptor).addInterceptor(new SendTimerInterceptor()).build();
				// The tracer receives the client only after build, since the client does not exist
				// until then.
				traceInterceptor.setClient(client);
			} else {
				client = builder.build();
			}
		} else {
			StatLog.logDebugLine("[dev,okhttp3], not need collect");
			client = builder.build();
		}
		return client;
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient httpClient, HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		// Requests that are not collected still get the route planner, so proxy routing applies
		// even when nothing is recorded.
		String url = target.toURI();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(target, request, responseHandler);
		}

		// Clearing before getCurrent gives this request a fresh entry. Clearing again on success
		// and on each failure stops the finished entry from leaking into the next request.
		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setHostRequestInfo(target, request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			// The caller's handler is wrapped together with the entry.
			T response = (T) httpClient.execute(target, request, new ResponseHandlerWrapper(info, responseHandler));
			RequestTracker.clear();
			return response;
		} catch (ClientProtocolException e) {
			RequestTracker.clear();
			throw getException(e, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient httpClient, HttpHost target,
								HttpRequest request, ResponseHandler<? extends T> responseHandler,
								HttpContext context) throws IOException, ClientProtocolException {
		String url = target.toURI();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(target, request, responseHandler, context);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setHostRequestInfo(target, request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			T response = (T) httpClient.execute(target, request, new ResponseHandlerWrapper(info, responseHandler), context);
			RequestTracker.clear();
			return response;
		} catch (ClientProtocolException e) {
			RequestTracker.clear();
			throw getException(e, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
		String url = request.getURI().toString();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(request, responseHandler);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setUriRequestInfo(request, info);

		try {
			setClientRoutePlanner(httpClient, info, request);
			T response = (T) httpClient.execute(
					request, new ResponseHandlerWrapper(info, responseHandler)
			);
			RequestTracker.clear();
			return response;
		} catch (ClientProtocolException e) {
			RequestTracker.clear();
			throw getException(e, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static <T> T execute(HttpClient httpClient, HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
		String url = request.getURI().toString();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(request, responseHandler, context);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setUriRequestInfo(request, info);

		try {
			setClientRoutePlanner(httpClient, info, request);
			T response = (T) httpClient.execute(request, new ResponseHandlerWrapper(info, responseHandler), context
			);
			RequestTracker.clear();
			return response;
		} catch (ClientProtocolException e) {
			RequestTracker.clear();
			throw getException(e, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient httpClient, HttpHost target, HttpRequest request) throws IOException {
		final String url = target.toURI();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(target, request);
		}
		// Overloads that return the HttpResponse record it through recordResponse, which also
		// swaps in a recording entity.
		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setHostRequestInfo(target, request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			HttpResponse response = httpClient.execute(target, request);
			RequestTracker.clear();
			// The tracker is cleared before recordResponse, so recording does not depend on the
			// tracker state.
			return recordResponse(response, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}

	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient httpClient, HttpHost target,
									   HttpRequest request, HttpContext context) throws IOException {
		String url = target.toURI();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(target, request, context);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setHostRequestInfo(target, request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			HttpResponse response = httpClient.execute(target, request, context
			);
			RequestTracker.clear();
			return recordResponse(response, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient httpClient,
									   HttpUriRequest request) throws IOException {
		String url = request.getURI().toString();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(request);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setUriRequestInfo(request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			HttpResponse response = httpClient.execute(request);
			RequestTracker.clear();
			return recordResponse(response, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	@ReplaceCallSite
	public static HttpResponse execute(HttpClient httpClient, HttpUriRequest request, HttpContext context) throws IOException {
		String url = request.getURI().toString();
		if (!StatisticsUtils.isCollectUrl(url)) {
			setClientRoutePlanner(httpClient, null, request);
			return httpClient.execute(request, context);
		}

		RequestTracker.clear();
		final HttpInformationEntry info = RequestTracker.getCurrent().getEntry();
		setUriRequestInfo(request, info);
		try {
			setClientRoutePlanner(httpClient, info, request);
			HttpResponse response = httpClient.execute(request, context
			);
			RequestTracker.clear();
			return recordResponse(response, info);
		} catch (ClientProtocolException e) {
			RequestTracker.clear();
			throw getException(e, info);
		} catch (IOException e) {
			RequestTracker.clear();
			throw getException(e, info);
		}
	}

	/**
	 * Stamps the end time and exception details, stores the entry unless filtered, and hands back
	 * the same exception so callers can write throw getException(e, info).
	 */
	public static IOException getException(IOException e, HttpInformationEntry info) {
		info.setEndTime(System.currentTimeMillis());
		StatisticsUtils.fillExceptionInfo(info, e);
		if (!StatisticsUtils.isFiltered(info))
			SyncHttpList(info);
		return e;
	}

	public static void getRequestInfo(URL url, HttpInformationEntry info) {
		final String protocol = url.getProtocol();
		final String authority = url.getAuthority();
		final String path = url.getPath();
		info.setRequestHostUrl(protocol + "://" + authority + path);
	}

	/**
	 * Goes through newBuilder3, so interceptors are added only when web data collection is on.
	 */
	public static okhttp3.OkHttpClient initOKHttpClient3() {
		return newBuilder3().build();
	}

	/**
	 * WebView在加载Data时设置代理
	 */
	public static void loadDataWithBaseURL(WebView webView, String url, String data, String mimeType,
										   String encoding, String historyUrl) {
		setWebViewProxy(webView, url);
		webView.loadDataWithBaseURL(url, data, mimeType, encoding, historyUrl);
	}

	/**
	 * WebView在加载url时设置代理
	 */
	public static void loadUrl(WebView webView, String url) {
		setWebViewProxy(webView, url);
		webView.loadUrl(url);
	}

	/**
	 * Load the given url with the specified additional HTTP headers. 支持代理
	 *
	 * @param url                   the URL of the resource to load
	 * @param additionalHttpHeaders the additional headers to be used in the HTTP request
	 *                              for this URL, specified as a map from name to value.
	 */
	public static void loadUrl(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
		setWebViewProxy(webView, url);
		webView.loadUrl(url, additionalHttpHeaders);
	}

	/**
	 * Builder order puts the tracer before SendTimerInterceptor. When collection is off, a plain
	 * builder is returned.
	 */
	public static okhttp3.OkHttpClient.Builder newBuilder3() {
		okhttp3.OkHttpClient.Builder builder = null;
		if (StatisticsUtils.needCollectWebData()) {
			if (!(okhttp3.internal.Internal.instance instanceof InternalStatisticsWrapper)) {
				okhttp3.internal.Internal.instance = new InternalStatisticsWrapper(okhttp3.internal.Internal.instance);
			}
			// The internal instance is wrapped before the builder is created, so clients built
			// from it see the wrapper.
			builder = new okhttp3.OkHttpClient.Builder()
					.addInterceptor(new RequestTracerInterceptor())
					.addInterceptor(new SendTimerInterceptor());
		} else {
			StatLog.logDebugLine("[dev,okhttp3], not need collect");
			builder = new okhttp3.OkHttpClient.Builder();
		}

		return builder;
	}

	@ReplaceCallSite
	public static Call newCall(OkHttpClient client, Request request) {
		Call call;
		if (!StatisticsUtils.isCollectUrl(request.urlString())) {
			call = client.newCall(request);
		} else {
			// Wrapped at most once, because the check skips an instance that is already an
			// SNInternal.
			if (!(Internal.instance instanceof SNInternal)) {
				Internal.instance = new SNInternal(Internal.instance);
			}
			call = new SNCall(client, request, null);
		}
		return call;
	}

	public static final Map<Integer, okhttp3.Call> callRequest = Collections.synchronizedMap(new HashMap<Integer, okhttp3.Call>());

	/**
	 * before: com.squareup.okhttp.Call call = client.newCall(request);
	 * after: com.squareup.okhttp.Call call = SNInstrumentation.newCall3(client, request);
	 */
	@ReplaceCallSite(methodName = "newCall")
	public static okhttp3.Call newCall3(okhttp3.OkHttpClient client, okhttp3.Request request) {
		okhttp3.Call call3;
		String url = request.url().toString();
		if (!StatisticsUtils.isCollectUrl(url)) {
			call3 = client.newCall(request);
		} else {
			if (!(okhttp3.internal.Internal.instance instanceof InternalStatisticsWrapper)) {
				okhttp3.internal.Internal.instance = new InternalStatisticsWrapper(okhttp3.internal.Internal.instance);
			}

			// No interceptor is added here; tracers already on the client only receive the client
			// reference. A client built without a tracer still gets a wrapped, tracked call.
			List<okhttp3.Interceptor> interceptors = client.interceptors();
			final int size = interceptors.size();
			for (int i = 0; i < size; i++) {
				okhttp3.Interceptor wrapper = interceptors.get(i);
				if (wrapper instanceof RequestTracerInterceptor) {
					RequestTracerInterceptor traceInterceptor = (RequestTracerInterceptor) wrapper;
					traceInterceptor.setClient(client);
				}
			}
			// The wrapper is returned to the caller, while the map keeps the underlying call for
			// lookup by request hash.
			final okhttp3.Call call3Real = client.newCall(request);
			call3 = new com.mivaro.statistics.tools.http.CallWrapper(call3Real);
			final int hashCode = request.hashCode();
			// Calls are keyed by the request hash code, so equal-hash requests overwrite each
			// other. CallWrapper and CallbackWrapper remove the entry when the call finishes.
			callRequest.put(hashCode, call3Real);
		}
		return call3;
	}

	@Deprecated
	public static okhttp3.Call newCall3Fake(okhttp3.OkHttpClient client, okhttp3.Request request) {
		// Unlike newCall3, this builds a derived client for every call via newBuilder, so the
		// caller's client keeps its interceptors. The derived client has the tracer moved or added
		// as in buildOKHttpClient3.
		boolean needAdd = false;
		okhttp3.Call call3;
		String url = request.url().toString();
		if (StatisticsUtils.isCollectUrl(url)) {
			if (!(okhttp3.internal.Internal.instance instanceof com.mivaro.statistics.tools.http.InternalStatisticsWrapper)) {
				okhttp3.internal.Internal.instance = new com.mivaro.statistics.tools.http.InternalStatisticsWrapper(okhttp3.internal.Internal.instance);
			}
			// Changes go through the derived builder, while the index scan reads the original
			// client's list.
			okhttp3.OkHttpClient.Builder builder = client.newBuilder();

			//1. 如果未加，则添加
			//2. 如果已经加了，但没放在拦截器最后，则移动最后
			//检测是否添加过Trace拦截器
			RequestTracerInterceptor traceInterceptor;
			List<okhttp3.Interceptor> interceptors = client.interceptors();
			int tSize = interceptors.size();
			boolean found = false;
			for (int i = 0; i < tSize; i++) {
				okhttp3.Interceptor wrapper = interceptors.get(i);
				if (wrapper instanceof RequestTracerInterceptor) {
					found = true;
					// A tracer already in the last slot is kept as is and no SendTimerInterceptor
					// is added.
					if (i != tSize - 1) {
						builder.interceptors().remove(wrapper);
						needAdd = true;
					}
					break;
				}
			}
			if (!found) {
				needAdd = true;
			}

			okhttp3.OkHttpClient newClient;
			if (needAdd) {
				traceInterceptor = new RequestTracerInterceptor();
				newClient = builder.addInterceptor(traceInterceptor).addInterceptor(new SendTimerInterceptor()).build();
				traceInterceptor.setClient(newClient);
			} else {
				newClient = builder.build();
			}
			final okhttp3.Call call3Real = newClient.newCall(request);
			call3 = new com.mivaro.statistics.tools.http.CallWrapper(call3Real);
			final int hashCode = request.hashCode();
			callRequest.put(hashCode, call3Real);
		} else {
			call3 = client.newCall(request);
		}

		return call3;
	}


	/**
	 * 通过OkUrlFactory打开连接
	 *
	 * @param okUrlFactory OkUrlFactory类
	 * @param url          连接地址
	 * @return HttpURLConnection连接
	 * @throws IOException IO异常后抛出
	 */
	@ReplaceCallSite
	public static HttpURLConnection open(OkUrlFactory okUrlFactory, URL url) throws IOException {
		// Null factory, null client or null URL returns null instead of a connection.
		if (okUrlFactory == null || okUrlFactory.client() == null || url == null) {
			return null;
		}

		HttpURLConnection connection;

		// An explicit proxy or proxy selector on the client skips both fast paths, so the caller's
		// routing is respected.
		Proxy proxy = okUrlFactory.client().getProxy();
		ProxySelector proxySelector = okUrlFactory.client().getProxySelector();
		// Entries created here get their request URL from getRequestInfo before wrapping.
		if (proxy != null || proxySelector != null) {
			if (!StatisticsUtils.isCollectUrl(url.toString())) {
				connection = okUrlFactory.open(url);
			} else {
				HttpInformationEntry info = new HttpInformationEntry();
				getRequestInfo(url, info);
				connection = wrapConnection(okUrlFactory.open(url), info);
			}
		} else {
			final String protocol = url.getProtocol();
			if (!StatisticsUtils.isCollectUrl(url.toString())) {
				// A fast HTTPS URL uses the shared snMaaOkUrlFactory, while a fast HTTP URL goes
				// through a cloned factory with the MAAGlobal proxy.
				if (protocol.equals("https") && checkFastestHttps(url, null)) {
					connection = GlobalContext.snMaaOkUrlFactory.open(url);
				} else if (protocol.equals("http") && checkFastestHttp(url, null)) {
					// Cloning keeps the proxy off the caller's factory, which may be reused for
					// other URLs.
					OkUrlFactory factory = okUrlFactory.clone();
					configureProxy(factory);
					connection = factory.open(url);
				} else {
					connection = okUrlFactory.open(url);
				}
			} else {
				HttpInformationEntry info = new HttpInformationEntry();
				getRequestInfo(url, info);
				// In the collected branch the fast checks receive the entry, so it is tagged
				// WHITE_FAST or WHITE_NFAST when checked.
				if (protocol.equals("https") && checkFastestHttps(url, info)) {
					connection = wrapConnection(GlobalContext.snMaaOkUrlFactory.open(url), info);
				} else {
					if (protocol.equals("http") && checkFastestHttp(url, info)) {
						// Reassigning the parameter to a clone confines the proxy change to this
						// open call.
						okUrlFactory = okUrlFactory.clone();
						configureProxy(okUrlFactory);
					}
					connection = wrapConnection(okUrlFactory.open(url), info);
				}
			}
		}
		return connection;
	}

	/**
	 * 打开一个连接
	 */
	@ReplaceCallSite
	public static URLConnection openConnection(URL url) throws IOException {
		// Same routing choices as open, but the proxy here is built from MAAGlobal host and port
		// without checking that the host is set.
		URLConnection connection;
		final String protocol = url.getProtocol();
		if (!StatisticsUtils.isCollectUrl(url.toString())) {
			if (protocol.equals("https") && checkFastestHttps(url, null)) {
				connection = GlobalContext.snMaaOkUrlFactory.open(url);
			} else if (protocol.equals("http") && checkFastestHttp(url, null)) {
				// 设置默认代理服务器地址
				connection = url.openConnection(
						new java.net.Proxy(
								java.net.Proxy.Type.HTTP, new InetSocketAddress(
								MAAGlobal.getProxy(),
								MAAGlobal.PROXY_PORT)
						)
				);
			} else {
				connection = url.openConnection();
			}
		} else {
			HttpInformationEntry info = new HttpInformationEntry();
			if (protocol.equals("https") && checkFastestHttps(url, info)) {
				connection = wrapConnection(GlobalContext.snMaaOkUrlFactory.open(url), info);
			} else if (protocol.equals("http") && checkFastestHttp(url, info)) {
				// The HTTP fast path opens through the proxy and is wrapped with the same entry
				// the fast check tagged.
				connection = openWrappedConnection(url, new java.net.Proxy(
						java.net.Proxy.Type.HTTP, new InetSocketAddress(
						MAAGlobal.getProxy(),
						MAAGlobal.PROXY_PORT)
				), info);
			} else {
				connection = openWrappedConnection(url, null, info);
			}
		}
		return connection;
	}

	@ReplaceCallSite
	public static URLConnection openConnection(URL url, java.net.Proxy proxy) throws IOException {
		// The caller's proxy is always used as given; no fast-path check is made.
		if (!StatisticsUtils.isCollectUrl(url.toString())) {
			return url.openConnection(proxy);
		} else {
			return openWrappedConnection(url, proxy, new HttpInformationEntry());
		}
	}

	/**
	 * WebView在加载post时设置代理
	 */
	public static void postUrl(WebView webView, String url, byte[] postData) {
		setWebViewProxy(webView, url);
		webView.postUrl(url, postData);
	}

	public static void quitWebView(WebView webView) {
		// Unregistered WebViews are ignored completely: no script runs and no map entry changes.
		JSWebViewClient wvc = mWebViewClientList.get(webView);
		if (wvc != null) {
			// The script calls the page's quitWebView only if the page defines it, and only after
			// load has finished while WebView collection is on.
			if (StatisticsUtils.needCollectWebview() && wvc.isPageLoadFinished()) {//如果在采集范围内，并且页面加载完成、调用退出统计方法
				webView.loadUrl("javascript:if(typeof quitWebView==\"function\")quitWebView()");
			}
			// The map is locked for writes because setWebViewListener can add entries at the same
			// time.
			synchronized (mWebViewClientList) {
				mWebViewClientList.remove(webView);
			}
		}
	}

	/**
	 * @return webView返回中间对象值
	 */
	public static WebView setWebViewListener(WebView webView, String url, JSWebViewClient webViewClient, JSWebChromeClient webChromeClient) {
		// A null WebView is returned as is. Otherwise missing clients are replaced by new ones,
		// and an empty URL is taken from the WebView itself.
		if (webView != null) {

			if (TextUtils.isEmpty(url)) {
				url = StatisticsUtils.getWebViewUrl(webView);
			}
			if (webViewClient == null) {
				webViewClient = new JSWebViewClient();
			}

			if (webChromeClient == null) {
				webChromeClient = new JSWebChromeClient();
			}

			// init runs before the clients are attached, so the bridge exists when the next line
			// hands it to the chrome client.
			webViewClient.init(webView, url);

			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			// Both clients share one bridge object from the WebView client.
			webChromeClient.setBridge(webViewClient.getBridge());

			// Because the map holds WebViews weakly, entries disappear once a WebView is
			// garbage-collected, even without quitWebView.
			synchronized (mWebViewClientList) {
				mWebViewClientList.put(webView, webViewClient);
			}
		}

		return webView;
	}
}
