/*
 * Bridges the page's `pay` call to native payment SDKs. The page sends `payType` and a nested
 * `data` JSON, and a switch routes it to Alipay, UnionPay, two WeChat flows or the Renbenix SDK.
 * Alipay and Renbenix run on background threads and report back through `callBack`, which moves
 * the result to the UI thread. The UnionPay and WeChat branches only launch their flow and call no
 * listener method here. This component claims no URLs.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalnera.android.data.buy.PurchaseApi;
import com.zalnera.android.data.buy.WexinPrePayApi;
import com.zalnera.android.data.buy.WexinPrePurchaseInfo;
import com.zalnera.android.data.buy.WexinPurchaseInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.pay.WeixinPayLauncher;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebNativeContext;
import com.renbenix.sdk.app.PayResultStatus;
import com.renbenix.sdk.model.PayResult;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付模块
 */
public class PayComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    /**
     * Selectors for `callBack`, mapping to `onError`, `onCancel` and `onSuccess` respectively.
     */
    private static final int CALL_BACK_ERROR = 0;
    private static final int CALL_BACK_CANCEL = 1;
    private static final int CALL_BACK_SUCCESS = 2;

    /**
     * Posts the chosen listener method to the UI thread. If the activity is null or finishing, the
     * result is dropped and the listener is never called.
     */
    private void callBack(final int callback, Activity activity, final int code, final String msg,
            final WebCallback listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (callback) {
                    case CALL_BACK_ERROR:
                        listener.onError(code, msg);
                        break;
                    case CALL_BACK_SUCCESS:
                        listener.onSuccess(msg);
                        break;
                    case CALL_BACK_CANCEL:
                        listener.onCancel();
                        break;
                }
            }
        });
    }

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, final WebCallback listener) {
        return false;
    }

    @InjectedMethod(jsName = "pay")
    public void pay(final String paramsJson, final WebNativeContext context, final WebCallback listener) {
        // Empty params, a null context or a non-`Activity` context return silently with no
        // callback.
        if (TextUtils.isEmpty(paramsJson) || context == null) {
            return;
        }

        if (!(context.context instanceof Activity)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(paramsJson);
            int payType = object.optInt("payType", -1);
            // A missing `payType` defaults to -1, so it fails this check together with zero and
            // negative values and gets code 3.
            if (payType <= 0) {
                listener.onError(3, "You must set pay type");
            } else {
                String data = object.optString("data");
                if (TextUtils.isEmpty(data)) {
                    listener.onError(3, "You must set pay data");
                } else {
                    final JSONObject json = new JSONObject(data);
                    switch (payType) {
                        case 1: {// alipay
                            // `payV2` is called on a new thread rather than on the UI thread. The
                            // result returns through `callBack`.
                            new Thread() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask((Activity) context.context);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> map = alipay.payV2(json.optString("orderinfo"), true);

                                    String result = "";
                                    if (map != null) {
                                        com.zalnera.alipay.PayResult results = new com.zalnera.alipay.PayResult(map);
                                        result = results.getResult();
                                        LogUtils.error("jdoe h5 alipay result " + result);
                                        // 支付结果确认
                                        if (TextUtils.equals(results.getResultStatus(), "9000")) {
                                            LogUtils.error("支付成功");
                                            callBack(CALL_BACK_SUCCESS, (Activity) context.context, 0,
                                                    "{\"errorCode\":0, \"errorMsg\":\"" + result + "\"}", listener);
                                            return;
                                        }
                                    }
                                    // Reached on a null map or any other status. A null map sends
                                    // code 100 with an empty message; otherwise the message is the
                                    // SDK's result text.
                                    callBack(CALL_BACK_ERROR, (Activity) context.context, 100, result, listener);
                                }
                            }.start();
                            break;
                        }
                        case 2: {// union pay

                            // Passes the JSON `orderID` to UnionPay. The outcome is not reported
                            // to the listener here.
                            UPPayAssistEx.startPay(context.context.getApplicationContext(), null, null,
                                    json.optString("orderID"), "00");
                            break;
                        }
                        // Cases 3 and 4 differ only in the order type and the API that fills it.
                        // Both pass the order under the key "pptv_order" to `WeixinPayLauncher`.
                        case 3: {// weixin sdk pay prepay interface
                            WexinPrePurchaseInfo info = new WexinPrePurchaseInfo();
                            WexinPrePayApi.fillPrePayInfo(info, json);

                            Bundle pr = new Bundle();
                            pr.putSerializable("pptv_order", info);
                            WeixinPayLauncher.launch((Activity) context.context, pr);
                            break;
                        }
                        case 4: {
                            WexinPurchaseInfo info = new WexinPurchaseInfo();
                            PurchaseApi.fillWexinPurchaseInfo(info, json);

                            Bundle pr = new Bundle();
                            pr.putSerializable("pptv_order", info);
                            WeixinPayLauncher.launch((Activity) context.context, pr);
                            break;
                        }
                        case 5: {// renbenix
                            // Runs on the shared `ThreadPool`. A non-success status reports code
                            // 101 with the SDK result text, and any exception, such as a null
                            // result, reports code 100.
                            ThreadPool.add(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        com.renbenix.sdk.app.PayTask renbeNix = new com.renbenix.sdk.app.PayTask((Activity) context.context);
                                        PayResult result = renbeNix.pay(json.optString("orderinfo"), true);
                                        LogUtils.error("webview pay component renbenix :" + result);
                                        String resultStorage = result.getResult();
                                        String res = result.getResultStatus();
                                        if (TextUtils.equals(res, PayResultStatus.REQ_SUCCESS_CODE.getText())) {
                                            LogUtils.error("renbenix 支付成功" + res + ", " + resultStorage);
                                            callBack(CALL_BACK_SUCCESS, (Activity) context.context, 0,
                                                    "{\"errorCode\":0, \"errorMsg\":\"" + resultStorage + "\"}",
                                                    listener);
                                            return;
                                        } else {
                                            callBack(CALL_BACK_ERROR, (Activity) context.context, 101, resultStorage,
                                                    listener);
                                        }
                                    } catch (Exception ex) {
                                        LogUtils.error("renbenix 支付出错: " + ex);
                                        callBack(CALL_BACK_ERROR, (Activity) context.context, 100, ex.getMessage(),
                                                listener);
                                    }
                                }
                            });
                            break;
                        }
                        default: {
                            listener.onError(100, "不支持的支付方式 : " + payType);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage(), e);
            listener.onError(100, e.getMessage());
        }
    }
}
