/*
 * Runs two POST calls to a billing server, each on a new background thread: one requests an SMS
 * verification code for a phone, and the other submits an order with that code. Results come back
 * as Handler messages, with what 1 for success and 2 for failure, and reach the caller's
 * VerificationCallback on the thread that created this presenter. The Activity is held weakly, and
 * replies that arrive after it is collected or finishing are dropped. Both methods share one
 * callback field, so a second call made before the first reply arrives sends that reply to the
 * newer callback.
 */
package com.zalnera.sdk.carrieroperator.verification;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.utils.HttpClient2;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VerificationPresenter {
    /**
     * Held weakly so a pending request does not keep a closed Activity alive; every use must
     * re-check get() for null.
     */
    private WeakReference<Activity> activityRef;
    private VerificationCallback callback;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper; building a
     * presenter on a thread without one throws.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            // A finishing or collected Activity means the reply is silently discarded and the
            // callback is not called.
            if (activity != null && !activity.isFinishing()) {
                Object obj = message.obj;
                switch (message.what) {
                    case 1:
                        if (obj != null) {
                            try {
                                // A non-String payload falls back to the no-message variant
                                // through the ClassCastException handler.
                                callback.onSuccessMessage((String) obj);
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                callback.onSuccess();
                            }
                        } else {
                            callback.onSuccess();
                        }
                        break;
                    case 2:
                        if (obj != null) {
                            try {
                                callback.onErrorMessage((String) obj);
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                callback.onError();
                            }
                        } else {
                            callback.onError();
                        }
                        break;
                }
            }
        }
    };

    public VerificationPresenter(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /***
     * 获取短信验证码
     * @param phone 用户电话
     * @param callback 回调
     */
    public void requestVerificationCode(final String phone, VerificationCallback callback) {
        // With no live Activity, the call returns without telling the callback anything.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(activityRef.get())) {
            CarrierLog.logError("wo+ get verlidate code-----  network abnormal");
            // This network error is delivered directly on the calling thread, not through the
            // handler, and before the callback field is replaced.
            callback.onErrorMessage(activityRef.get().getResources().getString(R.string.unicom_woplus_net_error));
            return;
        }
        // Stored before the thread starts so the handler, which reads this field, delivers to this
        // caller.
        this.callback = callback;
        //获取验证码
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The Activity is read again on the worker thread, where the weak reference
                    // may already have been cleared.
                    Bundle params = HttpClient2.getBaseParams(activityRef.get());
                    params.putString("phone", phone);
                    CarrierLog.logError("wo+ get verlidate code-----  start phone:" + phone);
                    HttpClient2.HttpCall.HttpResponse2 resp = HttpClient2.request(activityRef.get(), "https://billing.example/cusp/vipadd/sendVerificationCode/wounicom", params, null, "POST", 0);
                    if (resp != null) {
                        CarrierLog.logError("wo+ get verlidate code-----  resp data:" + resp.data);
                        if (!TextUtils.isEmpty(resp.data)) {
                            JSONObject object = new JSONObject(resp.data);
                            String code = object.optString("code");
                            // Only the code string "0" counts as success; a missing code reads as
                            // empty and falls to the failure branch.
                            if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                                //获取成功
                                handler.sendEmptyMessage(1);
                                return;
                            } else {
                                // optString gives an empty string when msg is absent, which leaves
                                // obj null, so the handler calls onError() without a message.
                                String msg = object.optString("msg");
                                Message message = new Message();
                                message.what = 2;
                                if (!TextUtils.isEmpty(msg)) {
                                    message.obj = msg;
                                }
                                handler.sendMessage(message);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON parse error on a non-JSON body, ends as a
                    // failure without a message.
                    CarrierLog.logException("wo+ get verlidate code-----  Exception:" + e, e);
                    handler.sendEmptyMessage(2);
                    return;
                }
                // Reached when the response is null or its body is empty; this also reports
                // failure without a message.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /***
     * 提交订购
     * @param serviceId 服务ID
     * @param verificationCode 验证码
     * @param callback 回调
     */
    public void submitOrder(String serviceId, String verificationCode, VerificationCallback callback) {
        // Same guards as requestVerificationCode: no live Activity returns silently, and no
        // network reports the error synchronously.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(activityRef.get())) {
            CarrierLog.logError("wo+ to order-----  network abnormal");
            callback.onErrorMessage(activityRef.get().getResources().getString(R.string.unicom_woplus_net_error));
            return;
        }
        this.callback = callback;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Bundle params = HttpClient2.getBaseParams(activityRef.get());
                    params.putString("serviceId", serviceId);
                    params.putString("verificationCode", verificationCode);
                    params.putString("promotionId", "11");
                    CarrierLog.logInfo("toOrder serviceId:" + serviceId);
                    HttpClient2.HttpCall.HttpResponse2 resp = HttpClient2.request(activityRef.get(),
                            "https://billing.example/cusp/ordering/wounicom", params, null, "POST",
                            0);
                    if (resp != null) {
                        CarrierLog.logError("wo+ to order----- resp data:" + resp.data);
                        if (!TextUtils.isEmpty(resp.data)) {
                            JSONObject object = new JSONObject(resp.data);
                            String code = object.optString("code");
                            // Both code "0" and code "9010" are treated as success.
                            if (!TextUtils.isEmpty(code) && ("0".equals(code) || "9010".equals(code))) {
                                //订购成功
                                Message message = new Message();
                                message.what = 1;
                                // The whole raw response body is passed as the success payload, so
                                // onSuccessMessage receives the JSON text rather than a short
                                // message.
                                message.obj = resp.data;
                                handler.sendMessage(message);
                                return;
                            } else {
                                CarrierLog.logError("wo+ to order----- fail:");
                                //订购失败
                                String msg = object.optString("msg");
                                Message message = new Message();
                                message.what = 2;
                                if (!TextUtils.isEmpty(msg)) {
                                    message.obj = msg;
                                }
                                handler.sendMessage(message);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    CarrierLog.logException("wo+ to order----- Exception:" + e, e);
                    handler.sendEmptyMessage(2);
                    return;
                }
                // As in requestVerificationCode, a null response or empty body falls through to a
                // failure without a message.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }
}
