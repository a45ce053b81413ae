package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.zalnera.androidphone.ui.login.sso.WeixinSsoAgent;
import com.zalnera.androidphone.ui.mvip.MVipTokenTask;
import com.zalnera.androidphone.ui.riskcontrol.RiskController;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;

import org.json.JSONObject;

/**
 * The login page's work apart from its views: third-party and mobile-VIP logins, the risk check
 * before a login or an SMS code, sending and checking SMS codes, and what follows a login.
 */
public class LoginController {

    private static final String URL_FIND_PASSWORD = "https://passport.example/mobile/findPassword";

    private final LoginActivity activity;
    private SsoAgent ssoAgent;

    public LoginController(LoginActivity activity) {
        this.activity = activity;
    }

    /** Logs in through a third-party app or account (QQ, WeChat, Weibo, Suning, Huawei). */
    public void startSsoLogin(SsoAgent.SsoType type) {
        // The previous agent is logged out first, so only one third-party login waits for a result
        // at a time.
        if (ssoAgent != null) {
            ssoAgent.logout();
        }
        ssoAgent = SsoAgent.SsoAgentFactory.createAgent(activity, type);
        // A null agent from the factory would throw here, so every SsoType needs an agent.
        ssoAgent.login(new SsoLoginListener(activity));
    }

    /** Logs in with the mobile VIP token that the carrier gives this device. */
    public void startMVipLogin() {
        activity.showProgress(true, "正在登录...");
        new MVipTokenTask(activity, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Hands a result the third-party app sent back to the agent that waits for it. */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives with no agent waiting is dropped.
        if (ssoAgent != null) {
            ssoAgent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Releases the WeChat registration a WeChat login made, when the page goes away. */
    public void unregisterWeixinReceiver() {
        // Only a WeChat agent is logged out here. Any other agent is just let go.
        if (ssoAgent instanceof WeixinSsoAgent) {
            ssoAgent.logout();
        }
        ssoAgent = null;
    }

    /** Asks whether sending an SMS code to the phone needs a captcha first. */
    public void requestSmsCode(String phone) {
        // The check's answer goes to activity.loginRequest. That callback shows a captcha or goes
        // on to send the code.
        RiskController.requestRiskCheck(activity, RiskController.Page.Login, phone, activity.loginRequest);
    }

    /** Sends the SMS code, with the captcha's uuid and answer when one was asked. */
    public void requestSmsCodeWithCaptcha(final String phone, final String uuid, final String code) {
        // The request runs on a pool thread. The toast and the button reset run back on the UI
        // thread.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("phoneNumber", phone);
                params.putString("channel", "208000202029");
                params.putString("sceneFlag", "3");
                params.putString("format", "json");
                // The captcha uuid and answer are sent only when a captcha was asked for.
                if (!TextUtils.isEmpty(uuid)) {
                    params.putString("uuid", uuid);
                    params.putString("imgCode", code);
                }
                final String error = errorOf(LoginHttpApi.sendImageCodeSms(params));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            ToastUtil.showShortMsg(activity, R.string.getcode_ok);
                        } else {
                            ToastUtil.showShortMsg(activity, error);
                            // On failure the code button is enabled again so the user can ask once
                            // more.
                            activity.resetSmsCodeButton();
                        }
                    }
                });
            }
        });
    }

    /** Checks the SMS code; a right one goes on to the SMS login. */
    public void verifySmsCode(final String phone, final String code) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final String error = errorOf(LoginHttpApi.validateSmsCode(phone, code, activity));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The outcome of the check goes to startSmsLogin: true with a null error,
                        // or false with the message.
                        activity.startSmsLogin(error == null, error);
                    }
                });
            }
        });
    }

    /** Null when the answer has errorCode 0, else its message. */
    private String errorOf(BaseLocalModel model) {
        // A missing or empty answer counts as no response from the server.
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return activity.getString(R.string.server_no_response);
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            // optString turns a numeric 0 into "0", so both a number and a string count as
            // success.
            if ("0".equals(json.optString("errorCode"))) {
                return null;
            }
            String message = json.optString("message");
            // A failure with no message gets the generic code-error text.
            return TextUtils.isEmpty(message) ? activity.getString(R.string.getcode_err) : message;
        } catch (Exception e) {
            return activity.getString(R.string.parse_data_error);
        }
    }

    /** Opens the page where the account's password is found again. */
    public void openFindPassword(UserType type) {
        ChannelType channel = new ChannelType();
        // Suning accounts get "?type=suning" appended. Every other type opens the plain page.
        channel.recTypeInfo = URL_FIND_PASSWORD + (type == UserType.SUNING ? "?type=suning" : "");
        channel.name = activity.getString(R.string.forget_password);
        Intent intent = new Intent(activity, CategoryWebActivity.class);
        intent.putExtra("_type", channel);
        activity.startActivity(intent);
    }

    /**
     * The Suning device fingerprint comes from Suning's SDK, which this program does not carry:
     * the dfp token kept in AccountPreferences is sent as it is.
     */
    public void initSuningDeviceFp(Context context) {
        LogUtils.info("dfp token: " + AccountPreferences.getDfpToken(context));
    }

    /**
     * A login the passport refused for risk (it names a snapshot to verify) is shown to the user
     * and ends here.
     */
    public boolean handleRiskUser(User user) {
        // A false return lets the login go on. A true return means the caller stops, because the
        // toast already told the user.
        if (user == null || TextUtils.isEmpty(user.snapshotId)) {
            return false;
        }
        ToastUtil.showLongMsg(activity, TextUtils.isEmpty(user.errorMsg) ? "账号存在风险，请验证后登录" : user.errorMsg);
        return true;
    }

    /** Starts the sync of history and favourites for the user who logged in. */
    public void startSyncServices() {
        Intent intent = new Intent(activity, SyncAdapterService.class);
        intent.putExtra(SyncAdapterService.EXTRA_USER, AccountPreferences.getUsername(activity));
        activity.startService(intent);
    }

    /** Ends the login page with the user; any code other than 0 or RESULT_OK is a failure. */
    public void handleAuthResult(int code, String message, User user) {
        // RESULT_OK is -1, so both -1 and 0 succeed, but only with a user. For example, -1 with a
        // user finishes as 0 with that user, and 0 with no user finishes as 0 with no user.
        boolean success = (code == 0 || code == android.app.Activity.RESULT_OK) && user != null;
        activity.finishWithLoginResult(success ? 0 : code, message, success ? user : null);
    }

    /** Clears the field's clear button while the field is not being edited or is empty. */
    public static class EditFocusListener implements View.OnFocusChangeListener {
        private final EditText editText;
        private final View clearView;

        public EditFocusListener(EditText editText, View clearView, Context context) {
            this.editText = editText;
            this.clearView = clearView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // INVISIBLE keeps the button's space, so the field does not shift when focus moves.
            clearView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Waits for the risk check of one account (a username, or a phone for an SMS code) and shows
     * the captcha it asks for; a check for another account than the one now typed is dropped.
     */
    public static class RiskCallback implements RiskController.ResultCallback {
        public final String account;
        public boolean loading;
        private final LoginActivity activity;
        private final boolean smsMode;

        public RiskCallback(LoginActivity activity, String account, boolean smsMode) {
            this.activity = activity;
            this.account = account;
            this.smsMode = smsMode;
        }

        @Override
        public boolean needsLayout(String account) {
            // A check for an account other than the one now typed is dropped. A check that ends
            // while the page is finishing is dropped too.
            return !activity.isFinishing() && TextUtils.equals(this.account, account);
        }

        @Override
        public void onLayoutReady(String account, RiskLayout layout, String uuid) {
            // Either outcome clears loading, so a new check can start.
            loading = false;
            if (smsMode) {
                activity.showSmsRiskLayout(layout, account, uuid);
            } else {
                activity.showRiskLayout(layout, uuid);
            }
        }

        @Override
        public void onError(String account, int errorCode, String error) {
            loading = false;
            if (!TextUtils.isEmpty(error)) {
                ToastUtil.showShortMsg(activity, error);
            }
            if (smsMode) {
                activity.resetSmsCodeButton();
            } else {
                // The page is told there is no captcha layout and no uuid.
                activity.showRiskLayout(null, null);
            }
        }
    }
}
