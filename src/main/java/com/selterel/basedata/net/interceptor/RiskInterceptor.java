/*
 * An OkHttp interceptor that inspects successful JSON responses for a risk-control signal and, for
 * policy 2, blocks the calling thread while a Geetest challenge runs on the current activity's UI
 * thread. Pending requests, latches, retry responses and activity keys sit in four maps that share
 * one timestamp key. When a LabelState event arrives, onGeetestPassed retries every pending
 * request on a separate client with the challenge results, or with "0" values on failure. Each
 * retry callback stores its response and counts down the latch, which lets intercept return the
 * retried response in place of the original. Other listed policies post an OffsetHolder event and
 * return the original response.
 */
package com.selterel.basedata.net.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedata.support.GeetestRisk;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.event.LabelState;
import com.selterel.basedomain.event.OffsetHolder;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.data.entity.BaseRiskBean;
import com.selterel.tga.net.HttpClientManager;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.log.Logger2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 风控拦截器，处理需要极验验证的风控请求
 */
public class RiskInterceptor implements Interceptor {
    /**
     * Fallback charset used when the response has no content type or the content type names no
     * charset.
     */
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Filled by the retry callback before the latch is released, so the waiting thread finds the
     * response here after await returns.
     */
    private Map<String, Response> responses = new HashMap<>();
    /**
     * Each latch has a count of one, and the interceptor thread that owns the key blocks on it.
     */
    private Map<String, CountDownLatch> latches = new HashMap<>();
    private Map<String, Request> requests = new HashMap<>();
    /**
     * Holds the activity key captured when the challenge starts, which is passed into the retry
     * builder.
     */
    private Map<String, String> contexts = new HashMap<>();
    /**
     * Created lazily by retryRequest on the first retry.
     */
    private OkHttpClient client;
    private Gson gson = new Gson();
    // 处理风控的标识，请求网络后判断如果是风控请求，置值，处理结束，置false
    private boolean handlingRisk = false;

    /**
     * Copies the original request with every header removed and adds the four risk fields. For GET
     * requests they go into the query. For form POST requests they are merged into the form
     * fields, and for multipart POST requests they are added as extra parts. Any other method or
     * body type keeps its body and loses only its headers.
     */
    private Request.Builder buildRetryRequest(Request request, String risk_challenge, String validate, String seccode, String activityKey) {
        Map<String, String> params = buildRiskParams(risk_challenge, validate, seccode, activityKey);
        // Replacing the headers with an empty set means the retry carries none of the original
        // request's headers.
        Request.Builder builder = request.newBuilder().headers(new Headers.Builder().build());
        if ("GET".equals(request.method())) {
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
            // buildRiskParams always returns a four-entry map, so this branch always runs for GET
            // requests.
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    // These removals repeat for each entry, but the result is the same as removing
                    // the four parameters once.
                    httpUrlBuilder.removeAllQueryParameters("version");
                    httpUrlBuilder.removeAllQueryParameters("device");
                    httpUrlBuilder.removeAllQueryParameters("packageId");
                    httpUrlBuilder.removeAllQueryParameters("utm_sr");
                }
                builder.url(httpUrlBuilder.build());
            }
        } else if ("POST".equals(request.method())) {
            RequestBody body = request.body();
            if (body != null && body instanceof FormBody) {
                FormBody oldbody = (FormBody) body;
                // A HashMap drops the original field order, and for a repeated name only the last
                // value survives.
                Map<String, String> oldParams = new HashMap<>();
                int oldBodySize = oldbody.size();
                for (int idx = 0; idx < oldBodySize; ++idx) {
                    oldParams.put(oldbody.encodedName(idx), oldbody.encodedValue(idx));
                }
                if (params != null) {
                    // A risk field replaces any existing form field with the same name.
                    oldParams.putAll(params);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : oldParams.entrySet()) {
                        formBuilder.add(entry.getKey(), entry.getValue());
                    }
                    builder.method(request.method(), formBuilder.build());
                }
            } else if (body != null && body instanceof MultipartBody) {
                MultipartBody oldPartbody = (MultipartBody) body;
                MultipartBody.Builder partBuilder =
                        new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The risk fields come before all original parts in the rebuilt multipart body.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    partBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (MultipartBody.Part part : oldPartbody.parts()) {
                    partBuilder.addPart(part);
                }
                builder.post(partBuilder.build());
            }
        }
        return builder;
    }

    private void initClient() {
        client = HttpClientManager.getInstance().buildClient(new Interceptor[0]);
    }

    /**
     * The four maps are assigned once at construction and never reassigned, so these checks always
     * pass.
     */
    private void clearCache(String key) {
        if (responses != null)
            responses.remove(key);
        if (requests != null)
            requests.remove(key);
        if (latches != null)
            latches.remove(key);
        if (contexts != null)
            contexts.remove(key);
    }

    /**
     * Sends the rebuilt request asynchronously. Whatever the outcome, the key's latch is released
     * so that the blocked intercept call can continue. If the request was already cleared, the
     * latch is released at once and no call is made.
     */
    private void retryRequest(final String key, String risk_challenge, String validate, String seccode) {
        if (null == client) {
            initClient();
        }
        if (null == requests.get(key)) {
            releaseLatch(latches.get(key));
            return;
        }
        Request.Builder builder = buildRetryRequest(requests.get(key), risk_challenge, validate, seccode, contexts.get(key));
        if (null != builder) {
            if (null != client)
                client.newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger2.debug(">>>>>>>>>>>>>>>重新请求失败");
                        releaseLatch(latches.get(key));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The response is stored before countDown, so the waiter reads it once
                        // await returns; on failure nothing is stored and the waiter sees null.
                        responses.put(key, response);
                        Logger2.debug(">>>>>>>>>>>>>>>重新请求成功");
                        releaseLatch(latches.get(key));
                    }
                });
        }
    }

    /**
     * Waits with no timeout. An interrupt is only logged, and the caller then reads whatever
     * response is stored, possibly none.
     */
    private void awaitLatch(CountDownLatch countDownLatch) {
        try {
            Logger2.debug(">>>>>>>>>>>>>>>开始等待 验证完成。。。");
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger2.debug(">>>>>>>>>>>>>>>线程mCountDownLatch.await异常");
        }
    }

    /**
     * The policy is sent as the fixed value "2", alongside the three values taken from the
     * challenge.
     */
    private Map<String, String> buildRiskParams(String risk_challenge, String validate, String seccode, String activityKey) {
        Map<String, String> riskParams = new HashMap<>();
        riskParams.put("risk_challenge", risk_challenge);
        riskParams.put("risk_policy", "2");
        riskParams.put("risk_seccode", seccode);
        riskParams.put("risk_validate", validate);
        return riskParams;
    }

    /**
     * The latch is null when the key has already been cleared, for example after a retry for a
     * finished request.
     */
    private void releaseLatch(CountDownLatch countDownLatch) {
        if (countDownLatch != null) {
            countDownLatch.countDown();
            Logger2.debug(">>>>>>>>>>>>>>>countDown");
        } else {
            Logger2.debug(">>>>>>>>>>>>>>>mCountDownLatch=null");
        }
    }

    /**
     * Only responses with status 200–399 and a non-empty body are parsed; any other response is
     * returned unchanged after the log line.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final Response originalResponse = chain.proceed(request);
        int resCode = originalResponse.code();
        Response newResponse;
        if (resCode >= 200 && resCode < 400) {

            ResponseBody responseBody = originalResponse.body();
            BufferedSource source = responseBody.source();
            // Buffering the whole body and reading from a clone leaves the original buffer unread,
            // so callers further up can still consume the body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = utf8Charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(utf8Charset);
            }
            // An unknown length is reported as -1 and still gets parsed; only an explicit zero
            // length is skipped.
            if (responseBody.contentLength() != 0) {
                String bodyString = buffer.clone().readString(charset);//注意是调用clone
                Logger2.json(bodyString);
                try {
                    final BaseRiskBean riskBean = gson.fromJson(bodyString, new TypeToken<BaseRiskBean>() {
                    }.getType());
                    // Only code 100009 with a risk object whose policy is listed in
                    // AppConfig.DefaultCodeList.codes triggers handling; anything else returns
                    // the original response.
                    if (riskBean == null || riskBean.getCode() != 100009) {
                        Logger2.debug(">>>>>>>>>>>>>>>Code不满足风控条件");
                        return originalResponse;
                    }
                    if (riskBean.getRisk() == null) {
                        Logger2.debug(">>>>>>>>>>>>>>>无risk，不满足风控条件");
                        return originalResponse;
                    }
                    if (!AppConfig.DefaultCodeList.codes.contains(riskBean.getRisk().getPolicy())) {
                        Logger2.debug(">>>>>>>>>>>>>>policy不满足条件且policy=" + riskBean.getRisk().getPolicy());
                        return originalResponse;
                    }
                    Logger2.debug(">>>>>>>>>>>>>>>已满足风控条件且policy=" + riskBean.getRisk().getPolicy());
                    // Policy 2 starts the interactive challenge; any other listed policy falls
                    // through to the OffsetHolder post below.
                    if (riskBean.getRisk().getPolicy() == 2) {
                        // The key is the current time in milliseconds as a string, for example
                        // "1700000000123".
                        final String key = "" + System.currentTimeMillis();
                        final CountDownLatch latch = new CountDownLatch(1);
                        // The request and latch are registered before the busy check, so a request
                        // arriving during an active challenge is also retried when onGeetestPassed
                        // iterates over all latches.
                        requests.put(key, request);
                        latches.put(key, latch);

                        // A challenge is already showing, so this thread waits for the shared
                        // result. It returns whatever its own retry stored, which is null if that
                        // retry failed.
                        if (handlingRisk) {
                            awaitLatch(latch);
                            newResponse = responses.get(key);
                            clearCache(key);
                            return newResponse;
                        }
                        handlingRisk = true;
                        // Registration is needed for onGeetestPassed to receive LabelState events,
                        // and the check keeps this instance from registering twice.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }
                        final Activity activity = ActivityStack.getCurrentActivity();
                        // Without a foreground activity or challenge data no challenge can be
                        // shown, so the flag is reset and the original response is returned.
                        if (activity == null) {
                            Logger2.debug(">>>>>>>>>>>>>>>context=null");
                            handlingRisk = false;
                            return originalResponse;
                        }
                        if (riskBean.getRisk().getExtra() == null) {
                            handlingRisk = false;
                            return originalResponse;
                        }
                        Logger2.debug(">>>>>>>>>>>>>>>启动极验:" + activity.getClass().getName());
                        contexts.put(key, ActivityUtils.getActivityKey(activity));
                        // The challenge UI is started on the main thread while this interceptor
                        // thread blocks on the latch below.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GeetestRisk.initRisk(activity);
                                String captcha = riskBean.getRisk().getExtra().getCapatcha();
                                String challenge = riskBean.getRisk().getExtra().getToken();
                                GeetestRisk.switchRisk(activity, challenge, captcha);
                            }
                        });
                        awaitLatch(latch);
                        newResponse = responses.get(key);
                        clearCache(key);
                        // Null means the retry failed or never ran, so the caller gets the
                        // original risk response.
                        if (newResponse == null) {
                            Logger2.debug(">>>>>>>>>>>>>>>新response无效！");
                            handlingRisk = false;
                            return originalResponse;
                        }
                        Logger2.debug(">>>>>>>>>>>>>>>_原来的response:" + originalResponse);
                        Logger2.debug(">>>>>>>>>>>>>>>返回新response！" + newResponse);
                        handlingRisk = false;
                        return newResponse;
                    }
                    // Non-interactive policies only broadcast the policy value, and the original
                    // response is returned below.
                    EventBus.getDefault().post(new OffsetHolder(riskBean.getRisk().getPolicy()));
                } catch (JsonSyntaxException e) {
                    Logger2.debug(">>>>>>>>>>>>>>>json不满足风控条件");
                    e.printStackTrace();
                }
            }
        }
        Logger2.debug(">>>>>>>>>>>>>>未走极验的response:" + originalResponse);
        return originalResponse;
    }

    /**
     * Handles the challenge outcome delivered through EventBus. It clears the busy flag and
     * retries every pending key with the same result. For example, with keys A and B waiting, one
     * passed challenge sends two retries that carry identical challenge values.
     */
    @Subscribe
    public void onGeetestPassed(final LabelState geetestCallBack) {
        Logger2.debug(">>>>>>>>>>>>>>====拦截器接收GeetestCallBackEvent");
        handlingRisk = false;
        if (latches == null || latches.size() == 0) return;
        for (Map.Entry<String, CountDownLatch> latch : latches.entrySet()) {
            final String key = latch.getKey();
            // When selected is false the challenge failed or was closed, and the retry is sent
            // with "0" for all three values.
            if (geetestCallBack != null && geetestCallBack.selected) {
                String result = geetestCallBack.label;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        Logger2.debug(">>>>>>>>>>>>>>>result:" + result);
                        // getString throws JSONException when any of the three fields is missing,
                        // which routes this key to the "0"-valued retry.
                        retryRequest(key, obj.getString("geetest_challenge"), obj.getString("geetest_validate"), obj.getString("geetest_seccode"));
                    } catch (JSONException e) {
                        Logger2.debug(">>>>>>>>>>>>>>>返回的json解析出错，执行清缓存操作");
                        retryRequest(key, "0", "0", "0");
                    }
                } else {
                    retryRequest(key, "0", "0", "0");
                }
            } else {
                Logger2.debug(">>>>>>>>>>>>>>>验证失败关闭，执行清缓存操作");
                retryRequest(key, "0", "0", "0");
            }
        }
    }
}
