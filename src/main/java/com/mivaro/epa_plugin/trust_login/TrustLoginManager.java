/*
 * Runs a shared trust-login flow and funnels every asynchronous step through one Handler, whose
 * message codes form a small state machine. login() fires TrustLoginRequest's first call and its
 * outcome arrives as a message: 1 triggers the random-number exchange, whose result comes back as
 * 3 (success) or 4 (failure), 7 handles a 5015 answer, 8 asks for an SMS code, and 2, 5, 6 and 9
 * end in failure. Callers register a LoginResultListener before login(), and each final outcome
 * updates the static loggedIn flag and notifies and clears those listeners.
 */
package com.mivaro.epa_plugin.trust_login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.RandomNumExchanger;
import com.mivaro.epa_plugin.utils.RiskInfoHelper;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.utils.custom_view.WindowProgressManager;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.util.LinkedList;
import java.util.List;

/**
 * 负责信任登录、短信登录
 */

public class TrustLoginManager {

    private static TrustLoginManager instance;

    public static boolean loggingIn = false;

    public ErrorMessageListener errorCallback;
    public SmsCodeListener smsCallback;
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that first calls
     * getInstance; all results below are handled on that thread.
     */
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            // Reached after the first trust-login call returns 0000 or after an SMS-code login
            // succeeds; the login is only complete once the random-number exchange reports 3.
            if (msg.what == 1) {
                Logger2.logDebugWithTag("TrustLogin", "信任登录接口1成功");
                verifyRandomNum();
            } else if (msg.what == 7) {
                Logger2.logDebugWithTag("TrustLogin", "信任登陆返回5015,易购可能已失效");
                // The flag stays false unless the session check finds the session still valid; in
                // that case trust login is tried once more with the flag set. A second 5015 on that
                // retry ends the attempt as a failure.
                if (retriedAfter5015) {
                    sendEmptyMessage(6);
                    return;
                }
                // Cleared before the session check; when the session is not valid nothing further
                // is sent from this branch.
                ticketInvalid = false;
                AppContext.getSessionManager().checkSession(new InputCallback.ToggleListener() {
                    @Override
                    public void onStateChanged(boolean isSessionValid) {
                        if (isSessionValid) {
                            retriedAfter5015 = true;
                            ticketInvalid = true;
                            login();
                        }
                    }
                });
            } else if (msg.what == 2) {
                // Codes 2, 4, 5, 6 and 9 each dismiss both progress indicators, set loggedIn false
                // and fail every waiting listener; they differ only in logging, toasts and the
                // error callback.
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                Logger2.logDebugWithTag("TrustLogin", "信任登录接口1失败" + msg.obj);
                ToastHelper.showAppToast("系统异常，请重新登录后再尝试(" + msg.obj + ")");
                loggedIn = false;
                notifyLoginResult(false);
            } else if (msg.what == 3) {
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                Logger2.logDebugWithTag("TrustLogin", "信任登录接口2成功");
                loggedIn = true;
                notifyLoginResult(true);
            } else if (msg.what == 4) {
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                ToastHelper.showAppToast("系统异常，请重新登录后再尝试" + msg.obj);
                Logger2.logDebugWithTag("TrustLogin", "信任登录接口2失败" + msg.obj);
                loggedIn = false;
                notifyLoginResult(false);
            } else if (msg.what == 5) {
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                loggedIn = false;
                notifyLoginResult(false);
                // The callbacks are cleared when the screen that set them is destroyed.
                if (errorCallback != null)
                    errorCallback.onError("" + msg.obj);
            } else if (msg.what == 8) {
                //回调需要短信验证码
                if (smsCallback != null)
                    smsCallback.onSmsCode(msg.obj.toString());
            } else if (msg.what == 9) {
                // Sent by onSmsVerifyFailed; unlike 8, which only forwards the bound mobile to
                // smsCallback and leaves listeners waiting for the SMS-code login, this ends the
                // attempt.
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                Logger2.logDebugWithTag("TrustLogin", "信任登录短信验证失败" + msg.obj);
                loggedIn = false;
                notifyLoginResult(false);
            } else if (msg.what == 6) {
                ProgressDialogManager.getInstance().dismiss();
                WindowProgressManager.getInstance().dismiss();
                loggedIn = false;
                notifyLoginResult(false);
            }


            super.handleMessage(msg);
        }
    };
    /**
     * Listeners waiting for the current attempt; each is called once and then removed by
     * notifyLoginResult.
     */
    private List<LoginResultListener> pendingCallbacks = new LinkedList<>();
    private TrustLoginRequest request;
    public static String currentUserId = "";
    public static boolean loggedIn = false;
    /**
     * Set only while a retry after a 5015 answer is running, and reset by every finished attempt
     * and by request errors.
     */
    public static boolean ticketInvalid = false;
    /**
     * True only while notifyLoginResult walks the listener list; addLoginCallback checks it so the
     * list is not changed mid-iteration.
     */
    public static boolean dispatching = false;
    /**
     * Set while the one retry after a 5015 answer runs; cleared when an attempt finishes.
     */
    private static boolean retriedAfter5015 = false;

    public static TrustLoginManager getInstance() {
        if (instance == null) {
            synchronized (TrustLoginManager.class) {
                if (instance == null) {
                    instance = new TrustLoginManager();
                }
            }
        }
        return instance;
    }

    private TrustLoginManager() {
        request = new TrustLoginRequest(handler);
    }

    /**
     * Resets the retry flags first, so the next attempt starts fresh; success also calls
     * getCookieStore on the request controller before listeners run.
     */
    private void notifyLoginResult(boolean loginSuccess) {
        ticketInvalid = false;
        retriedAfter5015 = false;
        if (loginSuccess) {
            RequestControllers.getController().getCookieStore();
        }

        dispatching = true;
        for (LoginResultListener callback : pendingCallbacks) {
            callback.onLoginResult(loginSuccess);
        }
        // Clearing after the loop makes listeners one-shot: a listener wanting the next attempt's
        // result has to register again.
        pendingCallbacks.clear();
        dispatching = false;
    }

    /**
     * get RandomNum
     */
    private void verifyRandomNum() {
        // The exchange result is posted back to the handler as 3 or 4 rather than acted on here,
        // so completion runs in the handler's message code.
        RandomNumExchanger.requestRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
            @Override
            public void callBack(final ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface connector, String message) {
                ProgressDialogManager.getInstance().dismiss();
                switch (result) {
                    case SUCCESS:
                        handler.sendEmptyMessage(3);
                        break;
                    case FAIL:
                        handler.sendMessage(handler.obtainMessage(4, message));
                        break;
                }
            }
        });

    }

    /**
     * 发送登录短信验证码
     */
    public void sendLoginSmsCode(Response.Listener<ResponseBean> callback) {
        request.requestSmsCode(callback);
    }


    public void addLoginCallback(LoginResultListener callback) {
        // A listener added from inside another listener's callback is dropped, not kept for the
        // next attempt.
        if (!dispatching) {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * 短信登录
     *
     * @param smsCode 短信验证码
     */
    public void loginBySmsCode(String smsCode, Activity activity) {
        request.loginWithSmsCode(smsCode, activity);
    }


    /**
     * 信任登录
     */
    public void login() {
        request.requestTrustLogin();

    }

    /**
     * 短信验证码认证失败
     */
    public void onSmsVerifyFailed() {
        handler.sendMessage(handler.obtainMessage(9));
    }

    public String getToken() {
        return RiskInfoHelper.getRiskToken();
    }


    public interface SmsCodeListener {
        public void onSmsCode(String bindMobile);
    }

    public interface ErrorMessageListener {
        public void onError(String error);
    }

    public interface LoginResultListener {
        void onLoginResult(boolean loginSuccess);
    }
}
