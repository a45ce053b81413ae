/*
 * Runs a RenbeNix PayTask on a purchase's paycontent in a background thread and posts the
 * PayResult to resultHandler on the looper of the constructing thread. Success and failure
 * statuses returned by the SDK are only logged. The user sees an error toast only when the task
 * threw or the message carries no PayResult. The activity is held weakly and checked both before
 * queueing and inside the worker.
 */
package com.zalnera.android.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.buy.PayCenterPurchaseInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.renbenix.sdk.app.PayResultStatus;
import com.renbenix.sdk.app.PayTask;
import com.renbenix.sdk.model.PayResult;

import java.lang.ref.WeakReference;

public class RenbeNixHelper {

    private WeakReference<Activity> activityRef;

    public RenbeNixHelper(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A null PayResult fails this check and is shown as an error.
                    if (msg.obj instanceof PayResult) {
                        PayResult result = (PayResult) msg.obj;
                        String resultInfo = result.getResult();
                        String resultStatus = result.getResultStatus();

                        // TextUtils.equals handles a null status. Anything other than the
                        // REQ_SUCCESS_CODE text counts as failure, but that is only logged.
                        if (TextUtils.equals(resultStatus, PayResultStatus.REQ_SUCCESS_CODE.getText())) {
                            LogUtils.error("renbenix success =>" + resultStatus + ", " + resultInfo);
                        } else {
                            LogUtils.error("renbenix failed =>" + resultStatus + ", " + resultInfo);
                        }
                    } else {
                        ToastUtil.showShortMsg(activity, R.string.pay_error);
                    }
                    break;
                case 1:
                    ToastUtil.showShortMsg(activity, R.string.pay_error);
                    break;
            }
        }
    };

    private void sendResult(int what, Object payResult) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = payResult;
        resultHandler.sendMessage(m);
    }

    public void pay2(PayCenterPurchaseInfo info) {
        // A null purchase or a dead activity returns without queueing work or showing any message.
        if (null == info || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        final String paycontent = info.paycontent;
        LogUtils.error("SN PAY info : " + paycontent);

        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // The activity is checked again because it may have finished while the task
                    // was waiting in the pool.
                    if (activityRef.get() == null || activityRef.get().isFinishing()) {
                        return;
                    }
                    PayTask alipay = new PayTask(activityRef.get());

                    // pay returns its result directly, so the worker thread waits here until the
                    // SDK finishes.
                    PayResult payResult = alipay.pay(paycontent, true);
                    LogUtils.error("renbenix :" + payResult);

                    sendResult(0, payResult);
                } catch (Exception e) {
                    // Any exception from the SDK is reported as what=1, and the exception itself
                    // is not logged.
                    sendResult(1, null);
                }
            }
        });
    }
}
