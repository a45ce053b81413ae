/*
 * Sends HTTP requests described by IParams through a static Volley queue backed by an OkHttp
 * stack, and uploads compressed images directly through OkHttp. execute and executeWithFlag build
 * success and error listeners bound to the callback held weakly in callbackRef; sendRequest then
 * assembles the URL, body, headers and timeouts and queues the request. Responses are parsed by
 * the params' parser, optionally cached in the app store, and delivered to the callback only while
 * callbackAllowed is set and its context is not a finishing Activity. One loading dialog per
 * manager is shown when showLoading is on and dismissed on any outcome; its cancel listener
 * cancels queued requests by tag and any current upload call.
 */
package com.mivaro.sports.comment.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.parser.IParser;
import com.android.volley.pojos.result.IResult;
import com.android.volley.request.BaseResult;
import com.android.volley.request.OkHttpStack;
import com.android.volley.request.SuningRequest;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.Volley;
import com.mivaro.http.params.ParamsEncoder;
import com.mivaro.sports.comment.app.AppContextHolder;
import com.mivaro.sports.comment.entity.result.SimpleInfo;
import com.mivaro.sports.comment.picture.CommentCallback;
import com.mivaro.sports.comment.util.GsonUtil;
import com.mivaro.sports.comment.util.ImageCompressUtil;
import com.mivaro.sports.comment.util.LogUtil2;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestManager {

    /**
     * Static, so the queue, and the OkHttp stack it was built with, come from the first instance
     * that initialised it; later instances reuse that queue.
     */
    public static RequestQueue requestQueue;
    private final MediaType jsonMediaType;
    /**
     * execute reads this once per request, so a collected callback leads dispatchResult and
     * dispatchError to drop the outcome.
     */
    private WeakReference<ICallBackData> callbackRef;
    private boolean showLoading;
    /**
     * At most one dialog is tracked; showing a new one dismisses the previous one first.
     */
    private LoadingDialog loadingDialog;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * The default true is always overwritten: the three-argument constructor stores
     * cancelableByBtn, and the two-argument constructor passes false.
     */
    private boolean cancelable = true;
    private boolean unusedFlag = true;
    /**
     * Only assigned by uploadImage; both dialog cancel listeners cancel it when it is non-null.
     */
    private Call currentCall;
    private String loadingMessage = "加载中...";
    /**
     * Checked by both dispatch methods; when false, results and errors are logged and dropped.
     */
    private boolean callbackAllowed = true;
    /**
     * Built lazily in initRequestQueue; its builder also receives the per-request timeouts in
     * sendRequest.
     */
    private OkHttpStack okHttpStack;
    /**
     * Fallback prefix that buildUrl uses only when the params supply no host.
     */
    private String baseUrl;


    /**
     * Delegates with cancelableByBtn false, so the dialog is not cancelable; Back still dismisses
     * it through the key listener in createLoadingDialog, but dismissing does not run the cancel
     * listener.
     */
    public RequestManager(ICallBackData callback, boolean showLoading) {

        this(callback, showLoading, false);
    }

    /**
     * @param callback        回调连接
     * @param showLoading     是否展示等待圈
     * @param cancelableByBtn 是否在点击back键时，可以取消等待圈
     */
    public RequestManager(ICallBackData callback, boolean showLoading, boolean cancelableByBtn) {
        jsonMediaType = MediaType.parse("application/json,charset=utf-8");
        this.callbackRef = new WeakReference<>(callback);
        this.showLoading = showLoading;
        this.cancelable = cancelableByBtn;
        // Must run after callbackRef is set, because the queue is built with the callback's
        // context when one is available.
        initRequestQueue();
    }

    /**
     * Returns the listener Volley calls with the raw response string. It dismisses the dialog,
     * then takes one of three paths: parse with the params' parser, wrap the raw text when no
     * parser is set, or send a bare BaseResult carrying the tags when the body is empty.
     */
    private Response.Listener<String> createSuccessListener(final IParams params, final
    ICallBackData callback) {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LogUtil2.info("net", "response = " + response);
                dismissLoadingDialog();

                // When the caller's Activity is finishing, the response is only cached (if the
                // params ask for it) and nothing is dispatched; a null callback or a non-Activity
                // context counts as alive.
                if (!isContextAlive(callback != null ? callback.getContext() : null)) {
                    cacheResponse(params, response);
                    return;
                }

                IParser parser = params.getParser();
                if (!TextUtils.isEmpty(response) && parser != null) {
                    parser.setResultClass(params.getResultClass());
                    try {
                        parser.setResult(response);
                        IResult parseResult = parser.getParseResult();
                        if (parseResult != null) {

                            // Only a BaseResult whose retCode is the string "0" is cached; other
                            // result types and non-zero codes are still dispatched but never
                            // stored.
                            if (parseResult instanceof BaseResult && "0".equals
                                    (((BaseResult) parseResult).retCode)) {
                                cacheResponse(params, response);
                            }
                            parseResult.setTag(params.getTag());
                            parseResult.setTag2(params.getTag2());
                            dispatchResult(parser.getParseResult(), callback);
                        } else {
                            // A parser that yields null is reported as an error carrying an empty
                            // VolleyError, not as a result.
                            dispatchError(new VolleyError(), callback);
                        }
                    } catch (VolleyError volleyError) {
                        dispatchError(volleyError, callback);
                    }
                } else if (!TextUtils.isEmpty(response) && parser == null) {
                    // Without a parser the raw body travels in tag2 of a plain IResult; tag is not
                    // copied here, unlike the other two branches.
                    IResult IResult = new IResult();
                    IResult.setTag2(response);
                    dispatchResult(IResult, callback);
                } else {
                    // Empty or null body: the callback still receives a result, a bare BaseResult
                    // with the request's tags, so callers must check it rather than wait for an
                    // error.
                    BaseResult BaseResult = new BaseResult();
                    BaseResult.setTag(params.getTag());
                    BaseResult.setTag2(params.getTag2());
                    dispatchResult(BaseResult, callback);
                }
            }

        };
    }

    /**
     * Shared gate for failures: a missing callback or callbackAllowed false logs and drops the
     * error instead of throwing.
     */
    private void dispatchError(VolleyError error, ICallBackData callback) {
        if (callback == null || !callbackAllowed) {
            LogUtil2.info("net", "safeRequestError callback = " + callback);
            return;
        }
        callback.onRequestError(error);
    }

    /**
     * Stores the raw response under the tag's string form, and only when the params opt into
     * caching. A null tag becomes the key "null" through String.valueOf, so it passes the empty
     * check.
     */
    private void cacheResponse(IParams params, String response) {
        String key = String.valueOf(params.getTag());
        if (params.isCache() && !TextUtils.isEmpty(key)) {
            AppContextHolder.getInstance().getStore().put(key, response);
        }
    }

    /**
     * Counterpart of dispatchError for parsed results, with the same null-callback and
     * callbackAllowed gate.
     */
    private void dispatchResult(IResult IResult, ICallBackData callback) {
        if (callback == null || !callbackAllowed) {
            LogUtil2.info("net", "safeResolveData callback = " + callback);
            return;
        }
        callback.resolveResultData(IResult);
    }

    /**
     * Only a finishing Activity counts as gone; null, application and service contexts all return
     * true, so callbacks without an Activity still receive results.
     */
    private boolean isContextAlive(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * Error counterpart of createSuccessListener: it dismisses the dialog, then forwards the error
     * unless the caller's Activity is finishing; nothing is cached on failure.
     */
    private Response.ErrorListener createErrorListener(final IParams params, final ICallBackData
            callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();

                if (!isContextAlive(callback != null ? callback.getContext() : null)) {
                    return;
                }
                dispatchError(error, callback);
            }
        };
    }

    /**
     * Joins host and action with no separator, preferring the params' own host over baseUrl; e.g.
     * host "H/" with action "list" gives "H/list". With neither host nor baseUrl set, the URL is
     * the action alone.
     */
    private String buildUrl(IParams params) {
        StringBuffer url = new StringBuffer();
        if (!TextUtils.isEmpty(params.getHost())) {
            url.append(params.getHost());
        } else if (!TextUtils.isEmpty(baseUrl)) {
            url.append(baseUrl);
        }

        url.append(params.getAction());
        return url.toString();
    }

    /**
     * 方法用途: 初始化ReuqestQueue<br>
     * 操作步骤: 无<br>
     */
    private void initRequestQueue() {

        //构建http请求的客户端，用于连接
        if (okHttpStack == null) {
            // The stack owns a builder from createHttpBuilder, so requests sent through it pass
            // PassportInterceptor.
            this.okHttpStack = new OkHttpStack(null, createHttpBuilder());
        }
        // 如果队列为空，则重新创建一个队列
        if (null == requestQueue) {
            // The queue is created once per process; it falls back to the context held by
            // AppContextHolder when the callback or its context is gone.
            if (getCallbackContext() == null) {
                requestQueue = Volley.newRequestQueue(AppContextHolder.getInstance().getContext()
                        , okHttpStack);
            } else {
                requestQueue = Volley.newRequestQueue(getCallbackContext(), okHttpStack);
            }
        }
    }

    /**
     * 构建http客户端的Builder
     */
    private OkHttpClient.Builder createHttpBuilder() {
        // Retries on connection failure, follows redirects and waits up to 30 s to connect; read
        // and write timeouts stay at OkHttp's defaults until sendRequest sets them from the
        // params.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(new PassportInterceptor());
        return builder;
    }

    /**
     * 日志中不输出用户令牌
     */
    private static String maskToken(String url) {
        // Replaces the value of any token query parameter while keeping the ?token= or &token=
        // prefix through group 1; e.g. "a?username=u&token=abc&x=1" becomes
        // "a?username=u&token=***&x=1". A name like mytoken= is left alone because the match needs
        // ? or & directly before token.
        return url.replaceAll("([?&]token=)[^&]*", "$1***");
    }

    /**
     * Does nothing unless showLoading is set. It replaces any current dialog, and the dialog's
     * cancel listener cancels every queued Volley request sharing this tag, from any instance,
     * then the current upload call, then the external listener.
     */
    private void showLoadingDialog(final IParams params) {
        if (showLoading) {
            dismissLoadingDialog();
            loadingDialog = createLoadingDialog();
            if (loadingDialog != null) {
                loadingDialog.setCancelable(cancelable);
                DialogInterface.OnCancelListener cancelListener1 = new DialogInterface
                        .OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (params.getTag() != null) {
                            requestQueue.cancelAll(params.getTag());
                        }
                        if (currentCall != null) {
                            currentCall.cancel();
                        }
                        if (RequestManager.this.cancelListener != null) {
                            RequestManager.this.cancelListener.onCancel(loadingDialog);
                        }
                    }
                };
                loadingDialog.setOnCancelListener(cancelListener1);
            }
        }
    }

    /**
     * Same as showLoadingDialog but without the tag cancel, because uploads bypass the Volley
     * queue and are stopped only through currentCall.
     */
    private void showUploadDialog() {
        if (showLoading) {
            dismissLoadingDialog();
            loadingDialog = createLoadingDialog();
            if (loadingDialog != null) {
                loadingDialog.setCancelable(cancelable);
                DialogInterface.OnCancelListener cancelListener1 = new DialogInterface
                        .OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (currentCall != null) {
                            currentCall.cancel();
                        }
                        if (RequestManager.this.cancelListener != null) {
                            RequestManager.this.cancelListener.onCancel(loadingDialog);
                        }
                    }
                };
                loadingDialog.setOnCancelListener(cancelListener1);
            }
        }
    }

    /**
     * Returns null when the callback was null or has been collected; the context it returns may
     * itself still be null.
     */
    private Context getCallbackContext() {
        if (callbackRef == null || callbackRef.get() == null) {
            return null;
        }
        return callbackRef.get().getContext();
    }

    /**
     * Creates and shows a dialog only when the callback context is an Activity that is not
     * finishing; otherwise it returns null and callers skip dialog setup. The dialog is shown
     * before its text and cancelable flag are applied.
     */
    private LoadingDialog createLoadingDialog() {
        //只有context是未结束的activity时才创建等待圈
        LoadingDialog loadingDialog1 = null;
        Context context = getCallbackContext();
        final boolean isActivityAlive = context instanceof Activity
                && !((Activity) context).isFinishing();
        if (isActivityAlive) {
            loadingDialog1 = new LoadingDialog(context);
            loadingDialog1.show();
            loadingDialog1.setLoadingText(loadingMessage);
            loadingDialog1.setCancelable(cancelable);
            final LoadingDialog current = loadingDialog1;
            // Back always dismisses the dialog, even when it is not cancelable; dismiss does not
            // fire the cancel listener, so queued requests keep running.
            loadingDialog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 按返回键时直接关闭Dialog.
                        current.dismiss();
                    }
                    return false;
                }
            });
        }

        return loadingDialog1;
    }

    /**
     * 取消等待圈
     */
    public void dismissLoadingDialog() {
        // Clears the field only while the dialog is showing; a dialog already dismissed elsewhere,
        // e.g. by Back, stays referenced until the next show replaces it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * @param params 参数放在IParams里面,执行网络请求操作
     */
    public void execute(IParams params) {
        // The callback is read once here; if it has been collected, null is bound into both
        // listeners and the dispatch methods drop the outcome.
        Response.Listener<String> listener = createSuccessListener(params, callbackRef.get());
        Response.ErrorListener errorListener = createErrorListener(params, callbackRef.get());
        // With skipUserInfo false, logged-in users get username and token appended, and GET
        // requests also get the common app parameters.
        sendRequest(params, listener, errorListener, false);
    }

    /**
     * @param params        请求参数放在IParams里面
     * @param listener      后台连接请求成功的回调
     * @param errorListener 后台连接请求失败的回调
     * @param skipUserInfo  true时不拼接用户信息及公共参数
     */
    public void sendRequest(final IParams params, Response.Listener listener, Response.ErrorListener
            errorListener, final boolean skipUserInfo) {

        // Without a queue the call returns silently: no dialog is shown and neither listener is
        // ever called.
        if (requestQueue == null) {
            return;
        }

        // Both references are read straight back in the SuningRequest constructor call below,
        // while the method parameters still hold the listeners.
        final WeakReference listenerRef = new WeakReference(listener);
        final WeakReference errorListenerRef = new WeakReference(errorListener);

        this.showLoadingDialog(params);

        // Computed once for getUrl below; the constructor call receives a second buildUrl result
        // built from the same inputs.
        final String url = buildUrl(params);
        // Logs the URL before user info is appended, so no token appears in this line.
        LogUtil2.logAndSave("net", "http url= " + url + " params= " + ParamsEncoder.toJson(params));

        // 构建http请求类
        // 下面添加了用户登录状态检测，用户令牌检测等所有与请求相关的信息
        SuningRequest request = new SuningRequest(params.getDoType(),
                buildUrl(params), (Response.Listener<String>) listenerRef.get(),
                (Response.ErrorListener) errorListenerRef.get()) {
            /*
            获取http请求的内容主体
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // For JSON requests, a tag2 string starting with the #post_body_json_string#
                // marker is sent as-is minus the marker, e.g. "#post_body_json_string#{"a":1}"
                // sends {"a":1} using the platform default charset; otherwise the whole params
                // object is serialised with getParamsEncoding.
                if (params.isJson()) {
                    if (params.getTag2() != null && params.getTag2() instanceof String &&
                            ((String) params.getTag2()).startsWith("#post_body_json_string#")) {
                        return ((String) params.getTag2()).substring("#post_body_json_string#"
                                .length()).getBytes();
                    }
                    try {
                        String params1 = ParamsEncoder.toJson(params);
                        return params1.getBytes(getParamsEncoding());
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                return super.getBody();
            }

            @Override
            public String getBodyContentType() {
                //构建json请求类型头
                if (params.isJson()) {
                    return String.format("application/json; charset=%s", "utf-8");
                }
                return super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> defautHeadersMap = super.getHeaders();

                //参数中带有自定义header时使用之
                if (params.getExtObject() != null && params.getExtObject() instanceof Map) {
                    // Custom headers in extObject replace the defaults entirely rather than being
                    // merged with them.
                    return (Map<String, String>) params.getExtObject();
                }
                return defautHeadersMap;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // JSON requests leave params to super because their body comes from getBody; form
                // requests flatten the params into key/value pairs through ParamsEncoder.
                return params.isJson() ? super.getParams() : ParamsEncoder.toMap(params);
            }


            @Override
            public String getUrl() {
                StringBuffer buffer = new StringBuffer();
                buffer.append(url);
                // doType 1 (Volley's Method.POST) from a logged-out user returns the bare URL: no
                // '?', no user info and no common parameters.
                if (1 == params.getDoType() && !UserInfoHelper.isLoggedIn()) {
                    LogUtil2.logAndSave("net", "getRequest url2= " + buffer.toString());
                    return buffer.toString();
                }

                // Adds '?' only when the URL has no query yet; the pairs below are appended
                // directly after whatever is already there.
                if (buffer.indexOf("?") == -1) {
                    buffer.append("?");
                }

                // Credentials are added for logged-in users unless skipUserInfo or extFlag is set;
                // the trailing '&' is left for the next pair and is only trimmed below for GET.
                if (UserInfoHelper.isLoggedIn() && !skipUserInfo && !params.getExtFlag()) {

                    buffer.append("username=");
                    buffer.append(UserInfoHelper.getUserName());
                    buffer.append("&token=");
                    buffer.append(UserInfoHelper.getUserToken());
                    buffer.append("&");
                }

                // get请求只有当doType为get时，才拼接参数
                if (params.getDoType() == Request.Method.GET) {
                    try {
                        Map<String, String> paramsMap = ParamsEncoder.toMap(params);
                        if (paramsMap != null && paramsMap.size() > 0) {
                            String params = ParamsEncoder.toQueryString(paramsMap);
                            buffer.append(params);
                        }

                    } catch (Exception e) {
                        LogUtil2.logAndSaveFile("net", "Get url parse params exception e:" + e
                                .toString());
                    }

                    // Drops one trailing '&'; e.g. "x?username=u&token=t&" becomes
                    // "x?username=u&token=t".
                    int length = buffer.length() - 1;
                    if (length >= 0 && buffer.charAt(length) == '&') {
                        buffer.deleteCharAt(length);
                    }

                    // The common parameters always begin with '&', so a URL ending in '?' becomes
                    // "x?&appid=..."; ppi is added only when the account is non-empty.
                    if (!skipUserInfo && !params.getExtFlag2()) {
                        buffer.append("&appid=YOUR_APP_ID&appplt=aph");
                        buffer.append("&appver=").append("1.0");
                        String ppi = UserInfoHelper.getUserAccount();
                        if (!TextUtils.isEmpty(ppi)) {
                            buffer.append("&ppi=").append(ppi);
                        }
                    }

                }
                // getUrl runs whenever Volley asks for the URL, so login state is read at that
                // moment rather than when sendRequest ran; the token is masked before logging.
                LogUtil2.info("net", "getRequest url2= " + maskToken(buffer.toString()));
                return buffer.toString();
            }
        };
        // Sets all three OkHttp timeouts on this manager's stack builder to the params' timeout;
        // the builder is shared state, so the values remain for later requests that go through it.
        if (okHttpStack != null && okHttpStack.getBuilder() != null) {
            OkHttpClient.Builder builder = okHttpStack.getBuilder();
            builder.readTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            builder.writeTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
            builder.connectTimeout(params.getTimeOut(), TimeUnit.MILLISECONDS);
        }
        // The 1.0 backoff multiplier doubles the timeout on each retry; e.g. a 10000 ms timeout
        // with 2 retries gives attempts of 10000, 20000 and 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeOut(), params.getRetryCount(),
                1.0f));
        // The tag lets the dialog's cancel listener, or any other cancelAll(tag) caller, remove
        // this request from the shared queue.
        request.setTag(params.getTag());
        // Volley's HTTP cache is off; the only caching is the store write in cacheResponse.
        request.setShouldCache(false);
        // Calling getUrl here reads login state and logs the masked final URL once more before
        // queueing.
        LogUtil2.logAndSave("net", "getRequest url2= " + maskToken(request.getUrl()));
        // 将上面构建声明的请求加入到请求队列里，开始访问网络
        requestQueue.add(request);
    }

    /**
     * @param params       参数封装
     * @param skipUserInfo true不进行用户身份验证，false需要token认证
     */
    public void executeWithFlag(IParams params, boolean
            skipUserInfo) {
        // Same as execute, except that the caller chooses skipUserInfo; true leaves out username,
        // token and the GET common parameters.
        Response.Listener<String> listener = createSuccessListener(params, callbackRef.get());
        Response.ErrorListener errorListener = createErrorListener(params, callbackRef.get());

        sendRequest(params, listener, errorListener, skipUserInfo);

    }

    /**
     * 公共的地址
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Read by buildUrl at send time, so setting it after construction still affects later
        // requests.
        this.baseUrl = baseUrl;
    }

    // 图片压缩后上传
    public void uploadImage(final String url, final Map<String, String> p, final String filePath,
                            final Handler handler, final CommentCallback callback) {

        // Shown on the calling thread before the worker starts; uploads never use the Volley
        // queue.
        showUploadDialog();
        // Only the compression runs on this new thread; building and enqueuing the call are posted
        // back to the handler's thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // The image is compressed to 600x800 with a 512 limit. The file may be null if
                // compression fails, which is reported as an upload failure.
                final File file = ImageCompressUtil.compressImage(filePath, 600, 800, 512);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null file means compression failed: the dialog is closed and what 5 is
                        // sent with no obj.
                        if (file == null) {
                            dismissLoadingDialog();
                            Message message = Message.obtain();
                            // 上传失败
                            message.what = 5;
                            handler.sendMessage(message);
                            return;
                        }
                        // The compressed file is sent as a single multipart form field named file,
                        // under its own file name.
                        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        //构建要上传的文件
                        MultipartBody.Builder requestBody = new MultipartBody.Builder();
                        requestBody.setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName(), body);
                        StringBuffer sb = new StringBuffer();
                        sb.append(url);
                        okhttp3.Request request = new okhttp3.Request.Builder().url(sb.toString()).post
                                (requestBody.build())
                                .build();
                        // A fresh client is built for each upload with the same settings as the
                        // Volley stack, including PassportInterceptor and the 30 s connect
                        // timeout, so timeouts set in sendRequest do not apply.
                        OkHttpClient.Builder builder = createHttpBuilder();
                        OkHttpClient okHttpClient = builder.build();
                        // The call is kept in currentCall so the upload dialog's cancel listener
                        // can stop it.
                        currentCall = SNInstrumentation.newCall3(okHttpClient, request);
                        // OkHttp runs these callbacks on its own threads, so results reach the
                        // caller only through the handler messages.
                        currentCall.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                dismissLoadingDialog();
                                Message message = Message.obtain();
                                // 上传失败
                                message.what = 5;
                                handler.sendMessage(message);
                                // Only files under a Download/temp path are deleted; a file
                                // anywhere else is left on disk.
                                if (file.getAbsolutePath().contains(File.separator +
                                        "Download" + File.separator + "temp")) {
                                    ImageCompressUtil.deleteFile(file);
                                }
                            }

                            @Override
                            public void onResponse(Call call, okhttp3.Response response)
                                    throws
                                    IOException {
                                dismissLoadingDialog();
                                // Reads the whole body into a string; a read failure throws
                                // IOException out of onResponse.
                                String resultString = response.body().string();
                                LogUtil2.info("json", "resultString= " + resultString);
                                SimpleInfo info = null;
                                try {
                                    // Building a JSONObject first rejects non-JSON text by
                                    // throwing, which leaves info null so the failure branch runs.
                                    new JSONObject(resultString);
                                    info = GsonUtil.fromJson2(resultString, SimpleInfo.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (info != null) {
                                    // Success requires id equal to "0"; the message obj then
                                    // carries info.name.
                                    if ("0".equals(info.id)) {// 上传图片成功后删除
                                        if (file.getAbsolutePath().contains(File.separator +
                                                "Download" + File.separator + "temp")) {
                                            ImageCompressUtil.deleteFile(file);
                                        }
                                        if (info != null && null != info.name) {
                                            Message message = Message.obtain();
                                            message.obj = info.name;
                                            // 上传成功
                                            message.what = 4;
                                            handler.sendMessage(message);
                                        } else {
                                            // A success without a name is still reported as what
                                            // 5, with the whole SimpleInfo as obj.
                                            Message message = Message.obtain();
                                            message.what = 5;
                                            message.obj = info;
                                            handler.sendMessage(message);
                                        }
                                    } else {
                                        // Rejected by the server: what 5 with the parsed
                                        // SimpleInfo as obj, so the handler can read its fields.
                                        Message message = Message.obtain();
                                        message.what = 5;
                                        message.obj = info;
                                        handler.sendMessage(message);
                                        if (file.getAbsolutePath().contains(File.separator +
                                                "Download" + File.separator + "temp")) {
                                            ImageCompressUtil.deleteFile(file);
                                        }

                                    }
                                } else {
                                    // Unparseable or non-JSON response: what 5 with a null obj.
                                    Message message = Message.obtain();
                                    message.what = 5;
                                    message.obj = info;
                                    handler.sendMessage(message);
                                    if (file.getAbsolutePath().contains(File.separator +
                                            "Download" + File.separator + "temp")) {
                                        ImageCompressUtil.deleteFile(file);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
        t.start();

    }

    /**
     * 加载框是否显示的标志位
     *
     * @param showLoading
     */
    public void setShowLoading(boolean showLoading) {
        // Read when the next dialog is about to be shown; a dialog already on screen is
        // unaffected.
        this.showLoading = showLoading;
    }

    public void setLoadingMessage(String loadingMessage) {
        // Applied only to dialogs created after this call; until then the default text is used.
        this.loadingMessage = loadingMessage;
    }
}
