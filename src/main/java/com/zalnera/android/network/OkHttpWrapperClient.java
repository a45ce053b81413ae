/*
 * Wraps OkHttp so that one request is set up through a Builder, turned into a single okhttp3
 * Request during construction, and then run with execute (blocking) or executeAsync (queued). Each
 * instance uses either the static shared client or a copy made from it with newBuilder. The shared
 * client has the default interceptor, 30-second timeouts, a dispatcher with a custom executor and
 * a 2 MB disk cache. A copy adds the builder's interceptors, timeouts, cookie jar, redirect and
 * cache settings. The constructor copies the builder's values into fields and then calls
 * buildRequest, which reads those fields, so the request cannot change once the object exists.
 * Async results pass through the Callback hooks onBefore, validateResponse and
 * parseNetworkResponse, then onResponse or onError followed by onAfter; the last three are
 * dispatched through Platform.
 */
package com.zalnera.android.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.android.network.cookie.CookieJarImpl;
import com.zalnera.android.network.cookie.store.CookieStore;
import com.zalnera.android.network.interceptor.NoInternetPermissionInterceptor;
import com.zalnera.android.network.interceptor.RetryInterceptor;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class OkHttpWrapperClient {

    public static final String CONTENT_TYPE_JSON_UTF_8 = "application/json; charset=UTF-8";

    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    public static final String CONTENT_TYPE_FORM_UTF_8 = "application/x-www-form-urlencoded;charset=utf-8";

    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";

    public static final String CONTENT_TYPE_STRING_UTF_8 = "text/plain;charset=utf-8";

    public static final String CONTENT_TYPE_FILE_FORM_DATA  = "multipart/form-data";

    /**
     * Directory under DirectoryManager.ROOT_DIR that holds the shared client's disk cache.
     */
    public static final String CACHE_DICTIONARY = DirectoryManager.ROOT_DIR + ".local/";

    /**
     * Resolved once when the class loads; here it is used only to hand callback invocations off
     * from the OkHttp worker thread.
     */
    private static final Platform platform = Platform.get();

    /**
     * Either sharedClient itself or a client built from sharedClient.newBuilder(), which keeps the
     * shared dispatcher and connection pool.
     */
    private final OkHttpClient httpClient;

    /**
     * Built once in the constructor; it is null when url is empty, and then execute returns null
     * and executeAsync reports an IOException.
     */
    private final Request request;
    /**
     * 不可变的拦截器
     */
    final List<Interceptor> interceptors;
    /**
     * Both lists are unmodifiable copies of the builder's lists, so interceptors added to the
     * Builder afterwards do not reach this instance.
     */
    final List<Interceptor> networkInterceptors;


    /**
     * Milliseconds; only values above zero replace the shared client's 30 000 ms.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    /**
     * cookie
     */
    private boolean cookieEnabled;
    /**
     * 是否支持连接跳转
     */
    private boolean redirectEnabled;
    /**
     * 是否支持缓存
     */
    private boolean cacheEnabled;

    /**
     * 是否强制使用远程最新数据
     */
    private boolean forceRefresh;

    /**
     * 是否强制使用本地缓存
     */
    private boolean forceLocal;

    /**
     * 是否禁用gzip压缩
     */
    private boolean disableGZip;

    /**
     * 请求方式
     */
    private int type;

    private String url;
    /**
     * 请求内容编码类型
     */
    private String mediaType;

    /**
     * 文件MediaType
     */
    private String fileMediaType;

    private Map<String, String> headers;

    private String stringBody;

    // 文件上传
    private String formKey;

    private String fileName;

    private File file;

    private Map<String, String> params;

    /**
     * 编码类型
     */
    private String charset;

    /**
     * Created once in the static block and used as the base for every instance.
     */
    private static final OkHttpClient sharedClient;

	static {
		// default client creation
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// This application interceptor is registered first, so it runs before any interceptor that
		// a derived client appends from the Builder.
		builder.addInterceptor(new NoInternetPermissionInterceptor());
		// timeout
		builder.connectTimeout(30000L, TimeUnit.MILLISECONDS) ;
		builder.readTimeout(30000L, TimeUnit.MILLISECONDS) ;
		builder.writeTimeout(30000L, TimeUnit.MILLISECONDS) ;
		// dispatcher change
        ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 15, 60,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // The executor has 10 core threads, a maximum of 15 and an unbounded queue, so work beyond
        // the core threads waits in the queue; setMaxRequests(15) caps how many calls the
        // dispatcher runs at once. The cache below is 2 * 1024 * 1024 = 2 097 152 bytes.
        Dispatcher dispatcher = new Dispatcher(executor);
        dispatcher.setMaxRequests(15);
        builder.dispatcher(dispatcher);
		// store 2M
        builder.cache(new Cache(new File(CACHE_DICTIONARY), 2 * 1024 * 1024));
        // https compatible
        sharedClient = builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform's default hostname check, the same one
                // HttpsURLConnection applies.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        })
			.build();
	}

    /**
     * A fresh Builder has no url, so this instance gets a null request rather than an exception.
     */
    public OkHttpWrapperClient(){
        this(new Builder());
    }
    /**
     * Order of assignments matters: buildRequest at the end reads forceRefresh, forceLocal, type,
     * url, mediaType, headers, the bodies, params and charset, so every one of them must be set
     * before it runs.
     */
    OkHttpWrapperClient(@NonNull Builder builder) {
        interceptors = Util.immutableList(builder.interceptors);
        networkInterceptors = Util.immutableList(builder.networkInterceptors);
        forceLocal = builder.forceLocal;
        if ((interceptors != null && !interceptors.isEmpty())
                ||(networkInterceptors != null && !networkInterceptors.isEmpty())
                || connectTimeout != 0 || readTimeout != 0 || writeTimeout != 0
                || cookieEnabled || !redirectEnabled) {
            // Starting from sharedClient keeps its dispatcher, cache and hostname verifier; only
            // the builder's differences are layered on top.
            OkHttpClient.Builder clientBuilder = sharedClient.newBuilder();
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    // Builder interceptors keep their order after the shared one; for example,
                    // retryNum(3) then addInterceptor(x) runs NoInternetPermissionInterceptor,
                    // then RetryInterceptor, then x.
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            if (networkInterceptors != null) {
                for (Interceptor interceptor : networkInterceptors) {
                    clientBuilder.addNetworkInterceptor(interceptor);
                }
            }
            connectTimeout = builder.connectTimeout;
            readTimeout = builder.readTimeout;
            writeTimeout = builder.writeTimeout;

            // Only positive values override; for example, connectTimeout(5000) gives a 5 s connect
            // timeout while read and write stay at 30 s.
            if (connectTimeout > 0)
                clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);

            if (readTimeout > 0)
                clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);

            if (writeTimeout > 0)
                clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

            cookieEnabled = builder.cookieEnabled;
            // Cookies are attached only when the OkHttpUtils instance has a store; otherwise the
            // client keeps the cookie jar it inherited from sharedClient.
            if (cookieEnabled) {
                CookieStore cookieStore = OkHttpUtils.getInstance().getCookieStore();
                if (cookieStore != null) {
                    clientBuilder.cookieJar(new CookieJarImpl(cookieStore));
                }
            }

            redirectEnabled = builder.redirectEnabled;
            // Turns off redirects both within a scheme and between HTTP and HTTPS, so a 3xx
            // response reaches the caller as is.
            if (!redirectEnabled) {
                clientBuilder.followRedirects(false);
                clientBuilder.followSslRedirects(false);
            }

            cacheEnabled = builder.cacheEnabled;
            if (!cacheEnabled) {
                // With no cache, forceLocal's FORCE_CACHE requests have nothing to read, and
                // OkHttp answers them with a 504.
                clientBuilder.cache((Cache)null);
            }
            httpClient = clientBuilder.build();
        } else {
            httpClient = sharedClient;
        }

        forceRefresh = builder.forceRefresh;
        disableGZip = builder.disableGZip;
        type = builder.type;
        url = builder.url;
        mediaType = builder.mediaType;
        fileMediaType = builder.keyMediaType;
        headers = builder.headers;
        // Puts an empty Accept-Encoding into the very map passed to header(), changing the
        // caller's map in place. Because the header is then present, OkHttp neither adds its own
        // gzip header nor unzips responses transparently.
        if (disableGZip) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("Accept-Encoding", "");
        }

        stringBody = builder.stringBody;
        formKey = builder.formKey;
        fileName = builder.fileName;
        file = builder.file;
        params = builder.params;

        charset = builder.charset;

        // With no request kind chosen, type stays 0 and this call throws IllegalArgumentException
        // out of the constructor.
        request = buildRequest();
    }

    /**
     * Joins entries as key=value separated by '&' in the map's iteration order, with no URL
     * encoding; for example, {a=1, b=2} gives "a=1&b=2". A null or empty map gives "". Null values
     * appear as the text "null".
     */
    private String joinParams(Map<String, String> params) {
        String str = "";
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            str = sb.toString();
        }
        return str;
    }

    /**
     * Returns null when url is null or empty. Otherwise it applies headers, then the body or query
     * for the chosen type, then the cache-control flags.
     */
    private Request buildRequest(){
        if (!TextUtils.isEmpty(url)) {
            Request.Builder okhttp3RequestBuilder = new Request.Builder();
            //headers
            Headers okHttp3Headers = buildHeaders(headers);
            if (okHttp3Headers != null) {
                okhttp3RequestBuilder.headers(okHttp3Headers);
            }
            switch (type) {
                case RequestType.TYPE_POST_STRING:
                    okhttp3RequestBuilder.url(url);
                    if (stringBody == null) {
                        stringBody = "";
                    }
                    // A null body is sent as an empty string with the chosen media type.
                    okhttp3RequestBuilder.post(RequestBody.create(MediaType.parse(mediaType), stringBody));
                    break;

                case RequestType.TYPE_POST_FORM:
                    // form
                    okhttp3RequestBuilder.url(url);
                    // Sends the joined parameters as they are; for example, {a=1, b=x y} is sent
                    // as a=1&b=x y.
                    okhttp3RequestBuilder.post(RequestBody.create(MediaType.parse(mediaType), joinParams(params)));
                    break;

                case RequestType.TYPE_POST_FILE:
                    // file
                    okhttp3RequestBuilder.url(url);
                    MultipartBody.Builder okhttp3MultipartBuilder = new MultipartBody.Builder();
                    okhttp3MultipartBuilder.setType(MediaType.parse(mediaType));
                    // The file part uses formKey and fileName as given; when no keyMediaType was
                    // set, the part's content type is null.
                    okhttp3MultipartBuilder.addFormDataPart(formKey, fileName, RequestBody.create(fileMediaType != null ? MediaType.parse(fileMediaType): null, file));

                    // Any extra params are added as plain text parts after the file part.
                    if (params != null && !params.isEmpty()) {
                        for (String k : params.keySet()) {
                            okhttp3MultipartBuilder.addFormDataPart(k, params.get(k));
                        }
                    }
                    okhttp3RequestBuilder.post(okhttp3MultipartBuilder.build());
                    break;

                case RequestType.TYPE_GET:
                    // get with param
                    StringBuilder urlBuilder = new StringBuilder(url);
                    if (params != null && !params.isEmpty()) {
                        // The separator comes from HttpUtils.querySeparator for this url. Keys and
                        // values are URL-encoded only when a charset was supplied.
                        urlBuilder.append(HttpUtils.querySeparator(url));
                        for (String k : params.keySet()) {
                            String v = params.get(k);
                            try {
                                if (charset != null) {
                                    k = URLEncoder.encode(k, charset);
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                            }
                            try {
                                if (charset != null) {
                                        v = URLEncoder.encode(v, charset);
                                }
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.error("UnsupportedEncodingException " + e.getMessage());
                            }
                            urlBuilder.append(k)
                                    .append("=")
                                    .append(v)
                                    .append("&");
                        }
                        // Drops the trailing '&'; for example, {q=a b} with charset UTF-8 ends the
                        // url with q=a+b.
                        if (urlBuilder.length() > 0) {
                            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                        }
                    }
                    okhttp3RequestBuilder.url(urlBuilder.toString());
                    okhttp3RequestBuilder.get();
                    break;
                case RequestType.TYPE_DELETE:
                    // delete method
                    okhttp3RequestBuilder.url(url);
                    okhttp3RequestBuilder.delete();
                    break;
                // Reached when get, postString, postForm, postFile and delete were never called on
                // the Builder, because type is then 0.
                default:
                    // 非法请求
                    throw new IllegalArgumentException("type can not be " + type);
            }

            if (forceRefresh) {
                okhttp3RequestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
            }

            // When both flags are set, FORCE_CACHE wins, because the later cacheControl call
            // replaces the Cache-Control header.
            if (forceLocal) {
                okhttp3RequestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }

            return okhttp3RequestBuilder.build();
        }
        return null;
    }

    /**
     * 由map构建请求头，map为空时返回null
     * @param headers
     * @return headers
     */
    private Headers buildHeaders(final Map<String, String> headers) {
        // A null value is sent as an empty string. A header that OkHttp rejects, such as one with
        // a null name or a control or non-ASCII character, is logged and skipped instead of
        // failing the whole request.
        if (headers != null && !headers.isEmpty()) {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (value == null) {
                    value = "";
                }
                try {
                    headerBuilder.add(key, value);
                } catch (Exception e) {
                    LogUtils.error("OkHttpWrapperClient header add error: " + e.getMessage());
                }
            }
            return headerBuilder.build();
        }
        return null;
    }


    /**
     * Blocks the current thread. It returns null instead of throwing when no request was built,
     * and the caller owns the returned Response and must close it.
     */
    public Response execute() throws IOException {
        if (request == null) {
            return null;
        }
        return httpClient.newCall(request).execute();
    }

    /**
     * A null callback is replaced by Callback.CALLBACK_DEFAULT, so the flow below never checks for
     * null again.
     */
    public void executeAsync(Callback callback) {
        if (callback == null) {
            callback = Callback.CALLBACK_DEFAULT;
        }
        if (request == null) {
            sendFailResultCallback(null, new IOException("request is null!"), callback);
            return;
        }
        // onBefore runs synchronously on the calling thread before the call is enqueued.
        callback.onBefore(request);
        final Callback finalCallback = callback;
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A call that was canceled after its response arrived is reported as a failure
                    // and is not parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback);
                        return;
                    }
                    // validateResponse decides success; for example, if it rejects a 404, the
                    // error message carries code 404.
                    if (!finalCallback.validateResponse(response)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback);
                        return;
                    }

                    // Parsing runs on OkHttp's worker thread; only delivery of the result goes
                    // through platform.
                    Object o = finalCallback.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, finalCallback);
                } catch (Exception e) {
                    // Exceptions from validateResponse or parseNetworkResponse are routed to
                    // onError, so they do not propagate out of onResponse.
                    sendFailResultCallback(call, e, finalCallback);
                } finally {
                    // Runs on every path, including the early returns, so parseNetworkResponse
                    // must finish reading the body before it returns.
                    OkHttpUtils.close(response);
                }
            }
        });
    }

    /**
     * onError and onAfter run in one task through platform, so onAfter always follows the error
     * report. call is null when no request was built.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        if (callback == null) return;
        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
                callback.onAfter();
            }
        });
    }

    /**
     * Same hand-off for success: the parsed object goes to onResponse, then onAfter.
     */
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        if (callback == null) return;

        platform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
                callback.onAfter();
            }
        });
    }

    /**
     * Source-retained constants for the request kinds. 0, the Builder's default for type, is none
     * of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestType {
        int TYPE_GET = 1;
        int TYPE_POST_STRING = 2;
        int TYPE_POST_FORM = 3;
        int TYPE_POST_FILE = 4;
        int TYPE_DELETE = 5;
    }

    /**
     * Defaults are cookies, redirects and cache on, and timeouts at 0. Each request-kind method
     * overwrites type, so the last one called decides the request, while params, mediaType and
     * other earlier values stay until overwritten. For example, get(map) followed by
     * postString("x") sends a string POST and ignores map.
     */
    public static class Builder {
        final List<Interceptor> interceptors = new ArrayList<>();
        final List<Interceptor> networkInterceptors = new ArrayList<>();
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;
        private boolean cookieEnabled = true;
        private boolean redirectEnabled = true;
        private boolean cacheEnabled = true;
        private boolean forceRefresh = false;
        private boolean forceLocal = false;
        private boolean disableGZip = false;
        private String mediaType = null;
        /**
         * 文件MediaType
         */
        private String keyMediaType;

        private Map<String, String> headers = null;

        private int type;

        private String url = null;
        private String stringBody = null;

        private String formKey = null;
        private String fileName = null;
        private File file = null;
        private Map<String, String> params = null;

        /**
         * 编码类型
         */
        private String charset = null;


        /**
         * 拦截器
         * @param interceptor
         * @return Builder
         */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        /**
         * connectTimeout
         */
        public Builder connectTimeout(long connectTimeout) {
            // Milliseconds; 0 or a negative value keeps the shared 30 000 ms.
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 读取超时时间
         */
        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 写入超时时间
         */
        public Builder writeTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        /**
         * cookie
         */
        public Builder cookie(boolean cookieEnabled) {
            this.cookieEnabled = cookieEnabled;
            return this;
        }

        /**
         * 连接跳转
         */
        public Builder redirectSupport(boolean redirectEnabled) {
            this.redirectEnabled = redirectEnabled;
            return this;
        }

        /**
         * cache
         */
        public Builder enableCache(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * 是否强制使用远程最新数据
         */
        public Builder forceRefresh(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
            return this;
        }

        /**
         * 是否强制使用本地缓存
         */
        public Builder forceLocal(boolean forceLocal) {
            this.forceLocal = forceLocal;
            return this;
        }

        /**
         * 是否禁用gzip压缩
         */
        public Builder disableGZip() {
            this.disableGZip = true;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }


        /**
         * get
         */
        public Builder get() {
            return get(null);
        }

        /**
         * Leaves charset as it is, so the query stays unencoded unless an earlier get(params,
         * charset) call set a charset.
         */
        public Builder get(Map<String, String> params) {
            this.type = RequestType.TYPE_GET;
            this.params = params;
            return this;
        }

        public Builder get(Map<String, String> params, String charset) {
            this.type = RequestType.TYPE_GET;
            this.params = params;
            this.charset = charset;
            return this;
        }

        /**
         * header
         */
        public Builder header(final Map<String, String> headers) {
            // Stored by reference; disableGZip later adds Accept-Encoding to this same map.
            this.headers = headers;
            return this;
        }


        /**
         * file
         */
        public Builder postFile(String formKey, String fileName, File file) {
            return postFile(formKey, fileName, file, null);
        }

        public Builder postFile(String formKey, String fileName, File file, String keyMediaType) {
            return postFile(formKey, fileName, file, null, keyMediaType);
        }

        /**
         * Sets the multipart type to CONTENT_TYPE_FILE_FORM_DATA.
         */
        public Builder postFile(String formKey, String fileName, File file, Map<String, String> params, String keyMediaType) {
            return postFile(formKey, fileName, file, params, CONTENT_TYPE_FILE_FORM_DATA, keyMediaType);
        }

        public Builder postFile(String formKey, String fileName, File file, Map<String, String> params, String mediaType, String keyMediaType) {
            this.type = RequestType.TYPE_POST_FILE;
            this.mediaType = mediaType;
            this.keyMediaType = keyMediaType;
            this.formKey = formKey;
            this.file = file;
            this.fileName = fileName;
            this.params = params;
            return this;
        }

        /**
         * form
         */
        public Builder postForm(Map<String, String> params) {
            // The form type defaults to CONTENT_TYPE_FORM_UTF_8.
            return postForm(params, CONTENT_TYPE_FORM_UTF_8);
        }

        public Builder postForm(Map<String, String> params, String mediaType) {
            this.type = RequestType.TYPE_POST_FORM;
            this.mediaType = mediaType;
            this.params = params;
            return this;
        }

        /**
         * string content
         */
        public Builder postString(String stringBody) {
            // The body is sent as CONTENT_TYPE_STRING_UTF_8 unless another type is given.
            return postString(stringBody, CONTENT_TYPE_STRING_UTF_8);
        }

        public Builder postString(String stringBody, String mediaType) {
            this.type = RequestType.TYPE_POST_STRING;
            this.mediaType = mediaType;
            this.stringBody = stringBody;
            return this;
        }

        /**
         * 重试次数
         * @param retryNum 从1开始，小于等于0表示不开启重试机制（默认情况下）
         */
        public Builder retryNum(final int retryNum) {
            if (retryNum > 0) {
                // Each positive call adds another RetryInterceptor, so calling this twice stacks
                // two of them.
                addInterceptor(new RetryInterceptor(retryNum));
            }
            return this;
        }

        /**
         * DELETE
         */
        public Builder delete() {
            // DELETE uses only url and headers; params and bodies set earlier are ignored.
            this.type = RequestType.TYPE_DELETE;
            return this;
        }
        /**
         * build
         */
        public OkHttpWrapperClient build(){
            // Builds from the Builder's current state. Interceptor lists are copied, but the
            // headers and params maps are shared with every client built from this Builder.
            return new OkHttpWrapperClient(this);
        }
    }
}
