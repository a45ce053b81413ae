/*
 * Blocks a calling thread until a payment finishes elsewhere, then returns the outcome as a JSON
 * string. startPayModeSelect opens an in-app selection screen. payViaService instead launches a
 * transparent activity, binds to a remote service in a fixed external package through
 * registerClient, pays over that connection and always unbinds. Both paths clear result and then
 * wait on resultLock with a timeout, while setResult and the notify methods fill result and notify
 * under the same lock. A result still null after the wait becomes a timeout JSON, and because one
 * shared instance holds result, overlapping payments would share it.
 */
package com.renbenix.sdk.payhelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.renbenix.sdk.app.H5PayActivity;
import com.renbenix.sdk.app.PayModeSelectActivity;
import com.renbenix.sdk.app.PayResultStatus;
import com.renbenix.sdk.app.TransparentCallBackActivity;
import com.renbenix.sdk.config.SdkConfig2;
import com.renbenix.sdk.context.AppContextHolder;
import com.renbenix.sdk.session.PayStateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付辅助类 提供支付相关功能实现
 */

public class PayHelper {

    private static PayHelper instance;

    private ServiceConnection serviceConnection;
    /**
     * Written by the notifying methods and read by the waiting thread. The payment methods reset
     * it to null first, so null after a wait means nothing arrived.
     */
    private String result;

    /**
     * Static, but created in the constructor, so getResultLock returns null until getInstance has
     * run once.
     */
    private static Object resultLock;
    private static Object sleepLock;

    private PayHelper() {
        serviceConnection = new PayServiceConnection();

        resultLock = new Object();
        sleepLock = new Object();
    }

    public static PayHelper getInstance() {
        // Lazy creation without synchronization; the first call creates the instance and both
        // locks.
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    private String buildResultJson(PayResultStatus status, String result) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("resultStatus", status.getText());
            obj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON carries two keys, resultStatus from status.getText() and result; null comes
        // back only if building it threw.
        return obj != null ? obj.toString() : null;
    }

    public static Object getResultLock() {
        return resultLock;
    }

    private void waitForResult(int waitTime) {
        synchronized (resultLock) {
            try {
                // Returns after a notify on resultLock or after waitTime milliseconds, and a
                // waitTime of 0 waits with no time limit. Callers tell these cases apart only by
                // checking result afterwards.
                resultLock.wait(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void startTransparentActivity() {
        Intent intent = new Intent(AppContextHolder.getInstance().context,
                TransparentCallBackActivity.class);
        // NEW_TASK is required because the activity is started from the holder's context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getInstance().context.startActivity(intent);
    }

    private boolean isServiceBound() {
        // The service counts as bound once the connection holds a service object, which is how
        // payViaService judges whether the connect wait succeeded.
        return ((PayServiceConnection) serviceConnection).getService() != null;
    }

    private void startPayProcessActivity() {
        Intent intent = new Intent();
        intent.putExtra("exSDKVersion", SdkConfig2.getSdkVersion());
        intent.putExtra("externalPkgName", AppContextHolder
                .getInstance().context.getPackageName());
        // The target is named by an explicit component in the external package, and the extras
        // pass it the SDK version and the calling package name.
        intent.setComponent(ComponentName
                .unflattenFromString("com.mivaro.mobile.epa/com.renbenix.android.app.TransProcessPayActivity"));
        AppContextHolder.getInstance().activity.startActivity(intent);
    }

    /**
     * 启动支付方式选择界面并等待支付结果
     */
    public String startPayModeSelect(Activity activity, String payInfo) {
        // Cleared first so a result left from an earlier payment is never taken for this one.
        result = null;
        Intent intent = new Intent(activity, PayModeSelectActivity.class);
        intent.putExtra("orderInfo", payInfo);
        activity.startActivity(intent);
        // Blocks the calling thread for up to the pay timeout.
        waitForResult(SdkConfig2.getPayTimeout());
        if (result == null) {
            result = buildResultJson(PayResultStatus.REQ_PAY_TIMEOUT, "支付超时");
        } else {
            // A result containing "1004" is not final, and the method waits again for a later one.
            if (result.contains("1004")) {
                String wapResult = result;
                // The checks compare references with ==, so any new string set through setResult
                // or a notify method counts as a change, even with equal text. Testing inside the
                // lock before waiting keeps a value that arrived after the first wake from being
                // missed. waitForResult re-enters the same monitor, which Java allows.
                synchronized (resultLock) {
                    if (result == wapResult) {
                        waitForResult(SdkConfig2.getPayTimeout());
                    }
                }
                // The same object after the second wait means nothing new arrived, so it is
                // reported as a timeout.
                if (result == wapResult) {
                    result = buildResultJson(PayResultStatus.REQ_PAY_TIMEOUT,
                            "支付超时");
                }
            }
        }

        return result;
    }

    /**
     * 通过远端Service发起支付
     */
    public String payViaService(String payInfo) {
        result = null;
        startTransparentActivity();
        // A fixed 5000 ms pause on sleepLock after launching the transparent activity and before
        // registering.
        sleepFor(5000);
        registerClient();

        // Binding completes asynchronously on the connection, so the bind is given up to the
        // connect timeout.
        sleepFor(SdkConfig2.getConnectTimeout());
        if (isServiceBound()) {
            ((PayServiceConnection) serviceConnection).payRemote(payInfo);
            waitForResult(SdkConfig2.getPayTimeout());
            if (result == null) {
                // Payment state is reset on both the pay-timeout and connect-timeout paths.
                PayStateManager.getInstance().reset();
                result = buildResultJson(PayResultStatus.REQ_PAY_TIMEOUT, "支付超时");
            }
        } else {
            PayStateManager.getInstance().reset();
            result = buildResultJson(PayResultStatus.REQ_CONNECT_TIMEOUT,
                    "连接超时");
        }
        // Runs on every path, so the current activity is finished and the service released
        // whatever the outcome.
        unbindClient();
        return result;
    }

    public void sleepFor(int millis) {
        synchronized (sleepLock) {
            try {
                // Only a notify on sleepLock can end this pause early.
                sleepLock.wait(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void startH5Pay(Activity activity, String payInfo) {
        Intent intent = new Intent(activity, H5PayActivity.class);
        intent.putExtra("orderInfo", payInfo);
        activity.startActivity(intent);
        // The calling activity finishes right after starting the H5 screen.
        activity.finish();
    }

    public void setResult(String result) {
        synchronized (resultLock) {
            this.result = result;
            resultLock.notify();
        }
    }

    /**
     * 向mspservice客户端注册调用+绑定到mspservice
     */
    public void registerClient() {
        RenbenixLog.debugWithTag("PayHelper", "registerClient");
        // At version 6.5.5 or later, the code starts the external process activity, pauses 350 ms
        // and binds by explicit component. The pause waits on resultLock, so any notify during it
        // ends it early. Older versions start and bind the service by action plus package instead.
        if (PackageUtils2.isEpaVersionAtLeast655(AppContextHolder
                .getInstance().context)) {
            startPayProcessActivity();
            waitForResult(350);
            bindMspService();
        } else {
            Intent service = new Intent();
            service.setAction("com.renbenix.android.RenbenixGphone.IRenbeNix");
            service.setPackage("com.mivaro.mobile.epa");
            service.putExtra("externalPkgName", AppContextHolder
                    .getInstance().context.getPackageName());
            service.putExtra("exSDKVersion", SdkConfig2.getSdkVersion());
            // Starting the service before binding keeps it running independently of the binding.
            AppContextHolder.getInstance().context.startService(service);
            AppContextHolder.getInstance().context.bindService(service,
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void bindMspService() {
        Intent intent = new Intent();
        intent.setAction("com.renbenix.android.RenbenixGphone.IRenbeNix");
        intent.setComponent(new ComponentName("com.mivaro.mobile.epa",
                "com.renbenix.android.MspService"));
        AppContextHolder.getInstance().context.bindService(intent,
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 向mspservice取消调用+解除绑定mspservice
     */
    public void unbindClient() {
        // Finishes whichever activity the holder tracks as current, then drops the callback before
        // unbinding.
        if (AppContextHolder.getInstance().currentActivity != null) {
            AppContextHolder.getInstance().currentActivity.finish();
        }
        ((PayServiceConnection) serviceConnection).unregisterCallback();

        if (serviceConnection != null) {
            // unbindService throws IllegalArgumentException when the connection is not bound, as
            // after a connect timeout; the exception is caught and printed.
            try {
                AppContextHolder.getInstance().context
                        .unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyCancelled() {
        synchronized (resultLock) {
            // Cancelled and cancel-by-user produce the same JSON.
            result = buildResultJson(PayResultStatus.REQ_CANCEL_CODE, "操作取消");
            // notify wakes one waiter, which is the thread inside waitForResult when a single
            // payment is in progress.
            resultLock.notify();
        }
    }

    public void notifySuccess() {
        synchronized (resultLock) {
            result = buildResultJson(PayResultStatus.REQ_SUCCESS_CODE, "支付成功");
            resultLock.notify();
        }
    }

    public void notifyFailure() {
        synchronized (resultLock) {
            result = buildResultJson(PayResultStatus.REQ_FAIL_CODE, "支付失败");
            resultLock.notify();
        }
    }

    public void notifyCancelByUser() {
        synchronized (resultLock) {
            result = buildResultJson(PayResultStatus.REQ_CANCEL_CODE, "操作取消");
            resultLock.notify();
        }
    }

    public void notifyWapFlow() {
        synchronized (resultLock) {
            result = buildResultJson(PayResultStatus.REQ_WAP_CODE, "进入wap流程");
            resultLock.notify();
        }
    }

    public void wakeWaiter() {
        synchronized (resultLock) {
            // Ends a wait without changing result. A null result then turns into a timeout, and so
            // does an unchanged wapResult reference.
            resultLock.notify();
        }
    }

}
