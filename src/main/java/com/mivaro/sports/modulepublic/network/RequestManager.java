/*
 * Wraps a Volley request queue backed by an OkHttp stack so callers can issue GET or POST calls
 * whose results come back through an ICallBackData callback, optionally behind a loading dialog. A
 * request passes from request() into execute(), where buildUrl adds the common app parameters and
 * a request subclass's getUrl adds login credentials, query parameters and app identifiers when
 * Volley asks for the URL. The success and error listeners close the dialog, skip delivery when
 * the callback's Activity is finishing, parse the body with the params' IParser and cache
 * successful responses. The queue is a static field shared by all instances and created by the
 * first constructor that finds it null, while the dialog, host and flags belong to each instance
 * and should be set before request(). The static helpers wrap one-off calls, including RxJava
 * Observables that send a new request for each subscription.
 */
package com.mivaro.sports.modulepublic.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;

import com.android.volley.request.OkHttpStack;
import com.android.volley.request.SuningRequest;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.Volley;
import com.mivaro.request.params.ParamsEncoder;
import com.mivaro.sports.modulepublic.manager.ContextHolder;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.config.EnvConfig;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Subscriber;

public class RequestManager {
    public static final String TAG = RequestManager.class.getSimpleName();
    /**
     * 全局共享的Volley请求队列
     */
    public static RequestQueue requestQueue;
    /*是否显示loading框*/
    private boolean showLoading = true;
    /*loading框可否点击取消*/
    private boolean cancelable = true;
    /*Volley请求host*/
    private String host;
    /*Request对象是否重连*/
    private boolean shouldRetry = true;
    /*加载框内容*/
    private String loadingMessage = "加载中...";
    /*callback是否被调用*/
    private boolean callbackEnabled = true;
    /*JSON请求体类型*/
    private final MediaType jsonMediaType = MediaType.parse("application/json,charset=utf-8");
    /*Volley回调数据接口*/
    private WeakReference<ICallBackData> callbackRef;
    /*取消回调*/
    private DialogInterface.OnCancelListener cancelListener;
    /*Loading*/
    private LoadingDialog loadingDialog;
    /*OKHTTP底层实现的Http对象*/
    private OkHttpStack okHttpStack;
    /*OKHTTP底层实现相关*/
    private Call okHttpCall;

    /**
     * 构造函数
     */
    public RequestManager(ICallBackData callBack) {
        // Defaults to a shown loading dialog that the user cannot cancel, whatever the field
        // initialisers say, because every constructor overwrites them.
        this(callBack, true, false);
    }

    /**
     * 构造函数
     *
     * @param callBack    回调接口
     * @param showLoading 是否显示Loading对话框
     */
    public RequestManager(ICallBackData callBack, boolean showLoading) {
        this(callBack, showLoading, false);
    }

    /**
     * 构造函数
     *
     * @param callBack    回调接口
     * @param showLoading 是否显示Loading对话框
     * @param cancelable  Loading对话框是否可以取消
     */
    public RequestManager(ICallBackData callBack, boolean showLoading, boolean cancelable) {
        // Only a weak reference is kept; once the callback is collected, getCallbackContext
        // returns null and request() hands a null callback to the listeners, which then only log.
        this.callbackRef = new WeakReference<>(callBack);
        this.showLoading = showLoading;
        this.cancelable = cancelable;
        // Builds this instance's OkHttp stack and, while the static queue is still null, creates
        // that shared queue around this first stack; later instances reuse the queue as it is.
        initQueue();
    }

    /**
     * 拼接URL参数
     */
    public static String buildQueryString(Map<String, String> map) {
        // Works on a copy, so the caller's map is not modified; a null or empty map starts from an
        // empty one.
        HashMap<String, String> params = map == null || map.isEmpty() ? new HashMap<String, String>() : new HashMap<String, String>(map);
        // Defaults are added only for keys the caller did not supply, so caller values win.
        if (!params.containsKey("_source")) {
            params.put("_source", "acme");
        }
        if (!params.containsKey("apptype")) {
            params.put("apptype", "android");
        }
        if (!params.containsKey("appversion")) {
            // If hostParams has no appver entry the cast yields null and the query carries the
            // text "null".
            params.put("appversion", (String) EnvConfig.hostParams.get("appver"));
        }
        StringBuilder queryParam = new StringBuilder("?");
        // Keys and values are appended without URL encoding, in HashMap iteration order, which
        // need not match insertion order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            queryParam.append(key).append("=").append(value).append("&");
        }
        // The map always holds at least the three defaults, so this removes the trailing '&' and
        // never the leading '?'; e.g. {id=5} gives
        // ?id=5&_source=...&apptype=android&appversion=... in some order.
        queryParam.deleteCharAt(queryParam.length() - 1);
        return queryParam.toString();
    }

    /**
     * 用于直接提交JSON串的方法
     */
    public static Observable<IResult> postJsonObservable(final String hostUrl, final String postBodyJsonString, final Class<? extends IResult> resultClass, final boolean omitAuth) {
        // The empty action makes buildUrl use the host set below as the whole endpoint; the result
        // class is handed to the parser in the success listener.
        final JPostParams params = new JPostParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends IResult> getResultClass() {
                return resultClass;
            }
        };

        // The raw JSON travels in tag2 behind a marker prefix; execute's getBody strips the prefix
        // and sends the remainder as the body when params.isJson() is true. A null string becomes
        // an empty body.
        String tag2 = "#post_body_json_string#" + (postBodyJsonString == null ? "" : postBodyJsonString);

        params.setTag2(tag2);

        // Nothing is sent until subscription, and each subscription builds a new RequestManager
        // and sends its own request.
        return Observable.create(new Observable.OnSubscribe<IResult>() {
            @Override
            public void call(final Subscriber<? super IResult> subscriber) {
                // The callback returns a null Context, so createLoadingDialog shows no dialog and
                // isContextAlive(null) is true, which lets results reach the subscriber.
                RequestManager rm = new RequestManager(new ICallBackData() {
                    @Override
                    public void resolveResultData(IResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        // The VolleyError itself is not passed on; subscribers receive a bare
                        // Throwable.
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public Context getContext() {
                        return null;
                    }
                });
                rm.setHost(hostUrl);
                rm.request(params, omitAuth);
            }
        });
    }

    public static Observable<IResult> getObservable(String hostUrl, HashMap<String, String> param, final Class<? extends IResult> resultClass, final boolean omitAuth) {

        // The query string is baked into the host, so buildUrl finds _source already present and
        // adds no second copy of the common parameters, while getUrl still appends auth and app
        // parameters.
        final String finalHost = hostUrl + RequestManager.buildQueryString(param);

        return Observable.create(new Observable.OnSubscribe<IResult>() {
            @Override
            public void call(final Subscriber<? super IResult> subscriber) {
                RequestManager rm = new RequestManager(new ICallBackData() {
                    @Override
                    public void resolveResultData(IResult result) {
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestError(VolleyError error) {
                        // The VolleyError is replaced by a bare Throwable, so its details do not
                        // reach the subscriber.
                        subscriber.onError(new Throwable());
                    }

                    @Override
                    public Context getContext() {
                        return null;
                    }
                });
                rm.setHost(finalHost);
                rm.request(new JGetParams() {
                    @Override
                    public String getAction() {
                        return "";
                    }

                    @Override
                    public Class<? extends IResult> getResultClass() {
                        return resultClass;
                    }
                }, omitAuth);
            }
        });

    }

    /**
     * 安全地进行错误回调
     */
    private void notifyError(VolleyError error, ICallBackData callBack) {
        // Delivery needs both a non-null callback and callbackEnabled; otherwise the error is only
        // logged.
        if (callBack != null && callbackEnabled) {
            callBack.onRequestError(error);
        } else {
            LogUtil2.logInfo(TAG, "safeRequestError callback = " + callBack);
        }
    }

    /**
     * 缓存Response数据
     */
    private void cacheResponse(IParams params, String response) {
        // String.valueOf turns a null tag into the key "null", which passes the empty check, so
        // isCache() alone decides whether the body is stored.
        String cacheKey = String.valueOf(params.getTag());
        if (params.isCache() && !TextUtils.isEmpty(cacheKey)) {
            ContextHolder.getInstance().getCacheManager().put(cacheKey, response);
        }
    }

    /**
     * 安全地进行数据解析后的回调
     */
    private void notifyResult(IResult result, ICallBackData callBack) {
        // Same gate as notifyError: a disabled or missing callback only produces a log line.
        if (callBack != null && callbackEnabled) {
            callBack.resolveResultData(result);
        } else {
            LogUtil2.logInfo(TAG, "safeResolveData callback = " + callBack);
        }
    }

    /**
     * 使用指定解析器发起Get请求
     */
    public static void getAsync(String hostUrl, final Class<? extends IResult> resultClass, final IParser parser, boolean omitAuth, final ICallBackData cb) {

        // Uses the one-argument constructor, so a loading dialog appears when cb's context is a
        // live Activity.
        RequestManager rm = new RequestManager(cb);

        rm.setHost(hostUrl);

        rm.request(new JGetParams() {
            @Override
            public String getAction() {
                return "";
            }

            @Override
            public Class<? extends IResult> getResultClass() {
                return resultClass;
            }

            // Overriding getParser lets the caller choose how the body is parsed; a null parser
            // makes the success listener hand back the raw string in tag2.
            @Override
            public IParser getParser() {
                return parser;
            }
        }, omitAuth);
    }

    private boolean isContextAlive(Context context) {
        // True for null and non-Activity contexts; false only for an Activity that is finishing,
        // so only Activity-bound callbacks are ever skipped.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void dismissLoadingDialog() {
        // The field is cleared only when the dialog was showing; a hidden dialog stays referenced
        // until the next showLoadingDialog replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private Response.Listener<String> createSuccessListener(final IParams params, final ICallBackData callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil2.logInfo(TAG, "response = " + response);
                // Dismissed first so the dialog closes even when the result is dropped or fails to
                // parse.
                dismissLoadingDialog();
                // For a finishing Activity the body is still cached, subject to isCache(), but
                // without the retCode check applied further down, and no callback is made.
                if (!isContextAlive(callback == null ? null : callback.getContext())) {
                    cacheResponse(params, response);
                    return;
                }
                IParser parser = params.getParser();

                /*
                 * 有些回调接口取消绑定了IParser，直接回调字符串
                 */
                if (TextUtils.isEmpty(response) || parser == null) {
                    // Cases: a non-empty body with no parser gives a plain IResult holding the raw
                    // body in tag2; an empty body, with or without a parser, gives an empty
                    // BaseResult carrying only the request's tag and tag2.
                    if (!TextUtils.isEmpty(response) && parser == null) {
                        IResult result = new IResult();
                        result.setTag2(response);
                        notifyResult(result, callback);
                    } else {
                        IResult result = new BaseResult();
                        result.setTag(params.getTag());
                        result.setTag2(params.getTag2());
                        notifyResult(result, callback);
                    }
                    return;
                }

                parser.setResultClass(params.getResultClass());
                // setResult parses the body and may throw VolleyError, which is reported through
                // notifyError instead of the result path.
                try {
                    parser.setResult(response);
                    IResult result = parser.getParseResult();
                    // A parser that produced nothing is reported as a generic VolleyError with no
                    // detail.
                    if (result == null) {
                        notifyError(new VolleyError(), callback);
                        return;
                    }
                    if (result instanceof BaseResult) {
                        BaseResult baseResult = (BaseResult) result;
                        // Only BaseResult responses with retCode "0" are cached; other result
                        // types and non-zero codes are delivered but not stored.
                        if ("0".equals(baseResult.retCode)) {
                            cacheResponse(params, response);
                        }
                    }
                    result.setTag(params.getTag());
                    result.setTag2(params.getTag2());
                    notifyResult(parser.getParseResult(), callback);
                } catch (VolleyError error) {
                    notifyError(error, callback);
                }
            }
        };
    }

    /**
     * 创建错误监听器
     * @param params 请求参数
     * @param callBack 数据回调接口
     */
    private Response.ErrorListener createErrorListener(final IParams params, final ICallBackData callBack) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors for a finishing Activity are dropped without logging; all others go
                // through notifyError's callback gate.
                dismissLoadingDialog();
                Context context = callBack == null ? null : callBack.getContext();
                if (isContextAlive(context)){
                    notifyError(error, callBack);
                }
            }
        };
    }

    /**
     * 构建完整的请求URL
     * @param params 队请求的参数类
     * @return 经过处理和拼接后的完整URL
     */
    private String buildUrl(IParams params) {
        StringBuffer sb = new StringBuffer();
        // Host precedence: the params' own host, then this instance's host from setHost; the
        // action is appended to whichever is chosen, or stands alone if neither is set.
        if (!TextUtils.isEmpty(params.getHost())) {
            sb.append(params.getHost());
        } else if (!TextUtils.isEmpty(host)) {
            sb.append(host);
        }
        sb.append(params.getAction());
        if (sb.indexOf("?") == -1) {
            if (sb.indexOf("_source") == -1) {
                sb.append("?_source=acme&apptype=android&appversion=" + (String) EnvConfig.hostParams.get("appver") + "&");
            }
        } else {
            if (sb.indexOf("_source") == -1) {
                sb.append("&_source=acme&apptype=android&appversion=" + (String) EnvConfig.hostParams.get("appver") + "&");
            }
        }
        return sb.toString();
    }

    /**
     * 初始化请求队列相关
     */
    private void initQueue() {
        // Each instance builds its own stack; only the one present when the queue is first created
        // ends up inside it.
        if (okHttpStack == null) {
            okHttpStack = new OkHttpStack(null, buildClientBuilder());
        }
        if (requestQueue == null) {
            // Prefers the callback's context, falling back to ContextHolder when the callback is
            // gone or returns null.
            Context context = getCallbackContext() != null ? getCallbackContext() : ContextHolder.getInstance().getContext();
            requestQueue = Volley.newRequestQueue(context, okHttpStack);
        }
    }

    /**
     * 构建网络请求的OKHTTP请求对象
     */
    private OkHttpClient.Builder buildClientBuilder() {
        // OkHttp retries failed connections, follows redirects, allows 30 s to connect and runs
        // PassportInterceptor as an application interceptor on every call through this client.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new PassportInterceptor());
        return okHttpClientBuilder;
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog(final IParams params) {
        // Does nothing when showLoading is false; otherwise any earlier dialog from this instance
        // is closed first, so at most one is tracked.
        if (showLoading) {
            dismissLoadingDialog();
            loadingDialog = createLoadingDialog();
            // createLoadingDialog returns null unless the callback context is a live Activity.
            if (loadingDialog != null) {
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        //关闭对话框的同时取消本次网络请求
                        if (params.getTag() != null) {
                            // Cancels every queued Volley request carrying this tag, including
                            // ones from other RequestManager instances, because the queue is
                            // shared.
                            requestQueue.cancelAll(params.getTag());
                        }
                        if (okHttpCall != null) {
                            okHttpCall.cancel();
                        }
                        if (cancelListener != null) {
                            cancelListener.onCancel(loadingDialog);
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取Callback的Context
     */
    private Context getCallbackContext() {
        // Null when the weak reference was never set, has been cleared, or the callback reports no
        // context.
        ICallBackData cb = callbackRef != null ? callbackRef.get() != null ? callbackRef.get() : null : null;
        return cb != null ? cb.getContext() : null;
    }

    /**
     * 创建加载对话框
     */
    private LoadingDialog createLoadingDialog() {
        LoadingDialog loadingDialog = null;
        Context context = getCallbackContext();
        boolean isActivityLife = false;
        //是否具有展示的条件
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            isActivityLife = true;
        }
        //界面是否初始化正常或者销毁异常
        if (isActivityLife) {
            loadingDialog = new LoadingDialog(context);
            // The dialog is shown before its text and key listener are set.
            loadingDialog.show();
            //设置dialog的消息
            loadingDialog.setLoadingText(loadingMessage);
            loadingDialog.setCancelable(cancelable);
            final LoadingDialog dialogRef = loadingDialog;
            //添加对返回键的监听
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogRef.dismiss();
                    }
                    return false;
                }
            });
        }
        return loadingDialog;
    }

    /**
     * 发出网络请求
     *
     * @param params 请求的参数
     */
    public void request(IParams params) {
        // Same as request(params, false): auth parameters are added when the user is logged in. A
        // cleared weak reference yields a null callback here, so results and errors are only
        // logged.
        ICallBackData cb = callbackRef.get();
        Response.Listener<String> successListener = createSuccessListener(params, cb);
        Response.ErrorListener errorListener = createErrorListener(params, cb);
        execute(params, successListener, errorListener, false);
    }

    /**
     * 执行网络请求
     *
     * @param params        请求参数
     * @param omitAuth      是否跳过鉴权参数
     * @param listener      请求响应回调接口
     * @param errorListener 请求错误回调接口
     */
    public void execute(final IParams params, Response.Listener listener, Response.ErrorListener errorListener, final boolean omitAuth) {
        // Returns silently, with no callback and no dialog, when the shared queue does not exist.
        if (null == requestQueue) return;
        final WeakReference<Response.Listener> responseListener = new WeakReference<>(listener);
        final WeakReference<Response.ErrorListener> mListener = new WeakReference<>(errorListener);

        showLoadingDialog(params);
        // The URL with common parameters is computed once and captured for getUrl; buildUrl runs
        // again for the constructor argument, which getUrl overrides.
        final String url = buildUrl(params);
        Log.e("gg", "=====httpUrl===" + url);
        SuningRequest request = new SuningRequest(params.getDoType(), buildUrl(params), responseListener.get(), mListener.get()) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // JSON bodies come either from a marker-prefixed tag2 (the postJsonObservable
                // path), sent as the raw remainder, or from ParamsEncoder serialising the params
                // in the request's params encoding.
                if (params.isJson()) {
                    String key = "#post_body_json_string#";
                    if (params.getTag2() != null && params.getTag2() instanceof String && ((String) params.getTag2()).startsWith(key)) {
                        String jsonString = ((String) params.getTag2()).substring(key.length());
                        // getBytes() here uses the platform default charset, not
                        // getParamsEncoding().
                        return jsonString.getBytes();

                    } else {
                        try {
                            return ParamsEncoder.toJsonString(params).getBytes(getParamsEncoding());
                        } catch (UnsupportedEncodingException e) {
                            // On an encoding failure the stack trace is printed and the method
                            // falls through to super.getBody().
                            e.printStackTrace();
                        }
                    }
                }
                // For form requests Volley's default body encodes getParams(), which ParamsEncoder
                // fills below.
                return super.getBody();
            }

            @Override
            public String getBodyContentType() {
                return params.isJson() ? String.format("application/json; charset=%s", "utf-8") : super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = super.getHeaders();
                // A Map in extObject replaces the default headers outright rather than being
                // merged; the unchecked cast assumes its entries are String pairs.
                if (params.getExtObject() != null && params.getExtObject() instanceof Map) {
                    return (Map<String, String>) params.getExtObject();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // JSON requests keep Volley's default form map, which is null.
                if (!params.isJson()) {
                    return ParamsEncoder.toParamMap(params);
                }
                return super.getParams();
            }

            @Override
            public String getUrl() {
                // Rebuilt on every call from the captured url, so login state is read when Volley
                // asks for the URL, not when execute ran.
                String theUrl = null;
                StringBuffer sb = new StringBuffer();
                sb.append(url);
                // A POST while logged out is sent with the buildUrl result unchanged; every other
                // case goes through the additions below.
                if (params.getDoType() == Request.Method.POST && !UserManager.isLoggedIn()) {
                    theUrl = sb.toString();
                } else {
                    // Guarantees a query separator so the appended pairs attach to a query.
                    if (sb.indexOf("?") == -1) {
                        sb.append("?");
                    }
                    //登录和扩展接口不加username和token
                    if (UserManager.isLoggedIn() && !omitAuth && !params.getExtFlag()) {
                        // Despite the parameter name, username carries getNickname().
                        sb.append("username=");
                        sb.append(UserManager.getNickname());
                        sb.append("&token=");
                        sb.append(UserManager.getUserToken());
                        sb.append("&");
                    }
                    // Only GET requests put the params into the URL; other methods send them in
                    // the body and keep any trailing '&'.
                    if (params.getDoType() == Request.Method.GET) {
                        try {
                            Map<String, String> ps = ParamsEncoder.toParamMap(params);
                            String paramsString = "";
                            if (ps != null && ps.size() > 0) {
                                paramsString = ParamsEncoder.toQueryString(ps);
                                sb.append(paramsString);
                            }
                        } catch (Exception ex) {
                            // An encoding failure is logged to file and the URL is sent without
                            // the params.
                            LogUtil2.logErrorToFile(TAG, "Get url parse params exception e:" + ex.toString());
                        }

                        // Trims one trailing '&', e.g. ...&id=5& becomes ...&id=5, before the app
                        // parameters are joined with their own leading '&'.
                        int urlLength = sb.length() - 1;
                        if (urlLength >= 0 && sb.charAt(urlLength) == '&') {
                            sb.deleteCharAt(urlLength);
                        }

                        // 未跳过鉴权且无扩展标记时追加应用参数
                        if (!omitAuth && !params.getExtFlag2()) {
                            // These app identifiers are appended for GET only, after the trim; ppi
                            // is added only when a user code exists.
                            sb.append("&appid=YOUR_APP_ID&appplt=aph");
                            sb.append("&appver=").append("1.0");
                            String userCode = UserManager.getUserCode();
                            if (!TextUtils.isEmpty(userCode)) {
                                sb.append("&ppi=").append(userCode);
                            }
                        }
                    }
                    // The logged URL masks the token value, but the returned URL keeps it.
                    LogUtil2.logInfo(TAG, "getRequest url2= " + sb.toString().replaceAll("token=[^&]*", "token=***"));
                    theUrl = sb.toString();
                }
                return theUrl;
            }
        };
        // Per-request timeouts are written into the builder held by this instance's stack.
        if (okHttpStack != null && okHttpStack.getBuilder() != null) {
            okHttpStack.getBuilder().readTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            okHttpStack.getBuilder().writeTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            okHttpStack.getBuilder().connectTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
        }
        // Volley uses the same timeout as its initial socket timeout and retries up to
        // getRetryCount times with the default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeOut(), params.getRetryCount(), DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This tag is what the loading dialog's cancel handler passes to cancelAll.
        request.setTag(params.getTag());
        // Volley's own cache is off; caching happens only through cacheResponse in the success
        // listener.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void request(IParams params, boolean omitAuth) {
        // omitAuth suppresses both the username/token pair and, for GET, the app identifier
        // parameters.
        ICallBackData cb = callbackRef.get();
        Response.Listener<String> successListener = createSuccessListener(params, cb);
        Response.ErrorListener errorListener = createErrorListener(params, cb);
        execute(params, successListener, errorListener, omitAuth);
    }

    public void setHost(String host) {
        // Used by buildUrl only when the params carry no host of their own; set it before
        // request().
        this.host = host;
    }

    /**
     * 设置加载框是否显示
     */
    public void setShowLoading(boolean showLoading) {
        // Read when a request starts, so changing it later does not affect a dialog already shown.
        this.showLoading = showLoading;
    }

    /**
     * 设置加载框显示的内容
     */
    public void setLoadingMessage(String loadingMessage) {
        // Applied when the next dialog is created.
        this.loadingMessage = loadingMessage;
    }

    /**
     * 设置数据回调是否能接受调用
     */
    public void setCallbackEnabled(boolean callbackEnabled) {
        // When false, results and errors are logged instead of delivered; the dialog is still
        // dismissed and responses are still cached.
        this.callbackEnabled = callbackEnabled;
    }
}
