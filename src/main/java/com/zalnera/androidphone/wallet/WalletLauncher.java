/*
 * Opens a wallet screen for the signed-in user by chaining login, an account upgrade, a background
 * ticket request and a hidden web-view login before the wallet is launched. toWallet stores the
 * contexts and logs the user in if needed, then asks for an account upgrade. When the upgrade
 * proceeds and an account ID is stored, gotoEpa installs a LoginCallback, and setCallback starts
 * trustLogin on a ThreadPool thread. trustLogin posts its result to TicketHandler, which loads the
 * ticket URL in openTrustH5, and the web view then reports success or failure to the current
 * callback. All state is static, so a new callback replaces the previous one, and every step reads
 * the same contexts, ticket URL and login flag.
 */
package com.zalnera.androidphone.wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalnera.CustomWebView;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.passport.PassportResult;
import com.zalnera.android.data.passport.PassportUtil;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.usercenter.asset.MyAssetActivity;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.epa.EpaWrapper;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.ArrayList;

public class WalletLauncher {

    /**
     * Set by init: appContext is the context passed to toWallet, and activeContext is the same
     * context unless it is a BarcodeCaptureActivity, in which case its application context is
     * used.
     */
    private static Context activeContext;
    private static Context appContext;
    private static Handler handler;
    /**
     * This is the only receiver of login results from TicketHandler and the web view; setCallback
     * replaces it, so each result goes to whichever callback was set last.
     */
    private static LoginCallback callback;
    private static final Environment_Config.NetType environment = Environment_Config.NetType.PRD;
    /**
     * Written on the handler's thread from the ticket result and read by getTargetUrl and
     * syncCookie; volatile makes that write visible to other threads.
     */
    private static volatile String ticketUrl = "";
    /**
     * True once the web view reaches the ticket's targetUrl; the wallet's isValid returns it, and
     * each new web login or re-login request resets it to false.
     */
    private static boolean loggedIn = false;
    private static boolean busy = false;

    /**
     * The handler is created only on the first call. Because it is built without a Looper, its
     * messages are handled on the thread that made that call, and that thread must have a Looper.
     */
    private static void init(Context context) {
        busy = true;
        if (handler == null) {
            handler = new TicketHandler();
        }
        appContext = context;
        activeContext =
                (appContext instanceof BarcodeCaptureActivity) ? appContext.getApplicationContext() : appContext;
    }

    public static void startExternal(Context context, String source, String tag) {
        EpaWrapper.initStatistics(context, source, tag);
    }

    public static synchronized void toWallet(Context context, final boolean showBackbtn, final String returnUrl) {
        // A null context or a finishing activity stops the flow before any static state changes.
        if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
            LogUtils.error("epa manager toWallet error");
            return;
        }
        try {
            init(context);
            // Receives the account-upgrade outcome; only onProceed with a non-empty stored account
            // ID moves on to gotoEpa, and the other branches just end the flow.
            UpgradeCallback callback = new UpgradeCallback() {
                @Override
                public void onNoNetwork() {
                    LogUtils.info("EPA 账号升级失败该干点啥");
                    busy = false;
                }

                @Override
                public void onProceed() {
                    LogUtils.debug("epa manager账户升级界面不会进了 continue suning id: " + AccountPreferences.getSuningID(activeContext));
                    if (!TextUtils.isEmpty(AccountPreferences.getSuningID(activeContext))) {
                        gotoEpa(activeContext, showBackbtn, returnUrl);
                    } else {
                        LogUtils.debug("epa manager没有suing id old account upgrade fail");
                        showToast("网络异常，稍后再试");
                        clearBusy();
                    }
                }

                @Override
                public void onRedirect() {
                    clearBusy();
                }
            };
            // A user who is not logged in goes through the login UI first and is upgraded only in
            // onComplete; cancel or error ends the flow.
            if (!AccountPreferences.getLogin(appContext)) {
                LogUtils.debug("epa 判断登录");
                PPTVAuth.login(appContext, new IAuthUiListener() {
                    @Override
                    public void onComplete(User user) {
                        DetailUtils.upgradeAccount(activeContext, "REG_PPTV_ZF", callback);
                    }

                    @Override
                    public void onCancel() {
                        clearBusy();
                    }

                    @Override
                    public void onError(String s) {
                        clearBusy();
                    }
                });
            } else {
                LogUtils.debug("epa 判断账户是否升级");
                DetailUtils.upgradeAccount(activeContext, "REG_PPTV_ZF", callback);
            }
        } catch (Exception e) {
            // Any exception from setup, login or the upgrade request is logged and ends the flow.
            LogUtils.error("epa manager toWallet: " + e.getMessage());
            clearBusy();
        }
    }

    private static void setCallback(LoginCallback cb) {
        // The callback is stored before the login starts so the background result reaches it; the
        // login is started only when the user is logged in and has an account ID.
        callback = cb;
        if (AccountPreferences.getLogin(activeContext) && !TextUtils.isEmpty(AccountPreferences.getSuningID(activeContext))) {
            loginInBackground();
        }
    }

    /**
     * Shows the asset screen's loading state, then registers a callback and starts the background
     * login. On success it hides loading, syncs cookies and launches the wallet; on failure it
     * hides loading and shows an error toast.
     */
    private static void gotoEpa(final Context context, final boolean showBackBtn, final String returnUrl) {
        try {
            if (isAssetActivityActive()) {
                ((MyAssetActivity) context).showLoading();
            }
            setCallback(new LoginCallback() {
                @Override
                public void onSuccess() {
                    if (isAssetActivityActive()) {
                        ((MyAssetActivity) context).hideLoading();
                    }
                    // The flag is set before cookies are synced and the wallet is launched, so a
                    // later isValid check reports the user as logged in.
                    loggedIn = true;
                    syncCookie();
                    EpaWrapper.launchEpa(activeContext, new InputCallback() {
                        @Override
                        public void clear() {
                            showToast("进入失败，稍后再试");
                        }

                        @Override
                        public void setListener(final InputCallback.ToggleListener listener) {
                            LogUtils.info("epa managercallExternalLogin");
                            loggedIn = false;
                            setCallback(new LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    loggedIn = true;
                                    if (listener != null) {
                                        LogUtils.info("epa managercallExternalLogin onSuccess");
                                        listener.onStateChanged(true);
                                    }
                                    loggedIn = true;
                                }

                                @Override
                                public void onFailure() {
                                    if (listener != null) {
                                        LogUtils.info("epa managercallExternalLogin onFail");
                                        listener.onStateChanged(false);
                                    }
                                    loggedIn = false;
                                }
                            });

                        }

                        @Override
                        public boolean isValid() {
                            // Returns the flag set by the web-view login, which stays false
                            // between a setListener call and the next successful login.
                            LogUtils.info("epa managergetLoginStatus: " + (loggedIn && AccountPreferences.getLogin(context)));
                            return loggedIn;
                        }

                        @Override
                        public String getText() {
                            return "";
                        }
                    }, showBackBtn, returnUrl, environment);
                }

                @Override
                public void onFailure() {
                    if (isAssetActivityActive()) {
                        ((MyAssetActivity) context).hideLoading();
                    }
                    showToast("网络异常，稍后再试");
                    loggedIn = false;
                }
            });
        } catch (Exception e) {
            // Errors here only hide the loading state; no failure toast is shown.
            LogUtils.error("epa manager gotoEpa: " + e.getMessage());
            if (isAssetActivityActive()) {
                ((MyAssetActivity) context).hideLoading();
            }
        }
    }

    // Loads the ticket URL in a hidden web view; reaching its targetUrl completes the trust login.
    private static void openTrustH5(final String url) {
        try {
            // Reset before loading, so later navigations in shouldOverrideUrlLoading are
            // intercepted only after this web view reaches targetUrl.
            loggedIn = false;
            CustomWebView webView = new CustomWebView(appContext);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.debug("epa shouldOverrideUrlLoading: " + url);
                    // The target is the targetUrl query parameter of ticketUrl; a navigation whose
                    // URL contains it marks the login done, syncs cookies and reports success to
                    // the current callback.
                    String targetUrl = getTargetUrl();
                    if (!TextUtils.isEmpty(targetUrl) && url.contains(targetUrl)) {
                        loggedIn = true;
                        syncCookie();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                    // After login, every later navigation returns true, so the web view does not
                    // load it; before that, the default WebViewClient decision applies.
                    return loggedIn || super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    LogUtils.debug("epa onReceivedHttpError " + url);
                    // Only errors for the main frame report failure; errors for subresources are
                    // only logged.
                    if (callback != null && request.isForMainFrame()) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    LogUtils.debug("epa onReceivedError " + url);
                    if (callback != null && request.isForMainFrame()) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // A certificate error cancels the load.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtils.debug("epa onPageStarted " + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtils.debug("epa onPageFinished " + url);
                }
            });
            // The web view is not kept in any field; its results come back only through the client
            // above.
            webView.loadUrl(url);
        } catch (Exception e) {
            LogUtils.error("epa manager openTrustH5: " + e.getMessage());
        }
    }

    private static void showToast(String message) {
        ToastUtils.showToast(appContext, message, Toast.LENGTH_LONG);
    }

    private static String getTargetUrl() {
        return UrlParamUtils.getQueryParamValue(ticketUrl, "targetUrl");
    }

    private static void syncCookie() {
        try {
            // The cookie string stored for the ticket URL is passed on as the only item of the
            // list.
            String domain = CookieUtils.getCookie(appContext, ticketUrl);
            ArrayList<String> cookie = new ArrayList<String>();
            cookie.add(domain);
            EpaWrapper.syncCookies(cookie);
        } catch (Exception e) {
            LogUtils.error("epa managerEpa sync cookie error: " + e.getMessage());
        }
    }

    private static boolean isAssetActivityActive() {
        // Loading is shown or hidden only when the context given to toWallet is a MyAssetActivity
        // that is not finishing.
        return appContext != null && (appContext instanceof MyAssetActivity) && !((MyAssetActivity) appContext).isFinishing();
    }

    /**
     * Runs on a ThreadPool thread. For a result with code 0, it drops any queued success or
     * failure message (what 0 and 1) and posts the result; otherwise it posts failure. When an
     * exception is thrown, failure is posted only if the handler exists.
     */
    private static synchronized void trustLogin() {
        try {
            PassportResult result = PassportUtil.requestLink(appContext, "http://cmall.example/cmall-web/m/app.htm");
            if (result != null && result.code == 0) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                Message msg = new Message();
                msg.what = TicketHandler.MSG_TICKET_GET_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
                return;
            }
            handler.sendEmptyMessage(TicketHandler.MSG_TICKET_GET_FAILED);
        } catch (Exception e) {
            if (handler != null) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                LogUtils.error("epa managerEpa trust login error: " + e.getMessage());
                handler.sendEmptyMessage(TicketHandler.MSG_TICKET_GET_FAILED);
            }

        }
    }

    private static void loginInBackground() {
        // Both run and the static trustLogin are synchronized, so ticket requests started by
        // separate calls run one after another.
        ThreadPool.add(new Runnable() {
            @Override
            public synchronized void run() {
                trustLogin();
            }
        });
    }

    private static void clearBusy() {
        busy = false;
    }

    /**
     * Moves ticket results from the background thread to the handler's thread, where the web view
     * is created and failures are passed to the callback.
     */
    private static final class TicketHandler extends Handler {

        public static final int MSG_TICKET_GET_SUCCESS = 0;
        public static final int MSG_TICKET_GET_FAILED = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICKET_GET_SUCCESS:
                    try {
                        // An exception while reading the result is reported as failure; errors
                        // inside openTrustH5 are caught and logged there and do not reach the
                        // callback.
                        ticketUrl = ((PassportResult) msg.obj).url;
                        openTrustH5(ticketUrl);
                    } catch (Exception e) {
                        LogUtils.error("epa managerEPA MSG_TICKET_GET_SUCCESS error: " + e.getMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                    break;
                case MSG_TICKET_GET_FAILED:
                    if (callback != null) {
                        callback.onFailure();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Its methods are called by the web view client or TicketHandler, whichever ends the
     * background login.
     */
    private interface LoginCallback {
        void onSuccess();

        void onFailure();
    }
}
