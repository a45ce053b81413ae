/*
 * Handles a yfbPlugin deep link by parsing its PageCode, making sure a login exists, and opening
 * the matching pay-password, balance or H5 page. Codes beginning with 0 go through loginAndRoute,
 * which in production checks the session first, then reuses or starts the shared TrustLoginManager
 * login and hands the result to loginCallback. loginCallback picks the target from the end of the
 * stored URL, and onActivityResult copies the launched page's result onto the host activity and
 * closes this one.
 */
package com.mivaro.epa_plugin.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.retrievePayPwd.PayPwdVerifier;
import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;

/**
 * <p>
 * PageCode ( 字符串，必传 )
 * <p>
 * 001 支付密码重置
 * 003 支付密码设置（修改）
 * 004 账户余额查询
 * 002 还款
 * 005  交易历史
 * <p>
 * 路由地址格式：yfbPlugin://...?PageCode=002
 * <p>
 * 进入银付宝的特殊情况跳转到这个activity，先实时查询用户状态，再决定路由
 */
public class RoutingActivity extends EPAPluginBaseActivity {

    /**
     * Whole incoming URL, kept for loginCallback, which runs later and matches on the URL's ending
     * rather than on the parsed code.
     */
    String pageUrl;

    /**
     * Set once the production session check has passed, so the recursive loginAndRoute call skips
     * straight to login.
     */
    private boolean sessionChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10058));
        sendStatistics(getString(R.string.statisticsdata10058));
        checkAccountChanged();
        routeByUrl(getIntent().getDataString());
    }

    private void routeByUrl(String url) {

        String pageCode;

        try {
            // A null data string or a URL without a scheme throws inside this try (Uri.parse or
            // sch.equals), which just finishes the page; the scheme match is case-sensitive.
            Uri uri = Uri.parse(url);
            String sch = uri.getScheme();
            if (!sch.equals("yfbPlugin")) {
                ToastHelper.showAppToast("scheme is not right");
                finish();
                return;
            }

            pageCode = uri.getQueryParameter("PageCode");
        } catch (Exception e) {
            finish();
            return;
        }

        pageUrl = url;

        // Only the first character is checked here: for example PageCode=004 takes the login path,
        // while PageCode=1xx only re-syncs the user.
        if (pageCode != null && pageCode.startsWith("0")) {
            loginAndRoute(loginCallback);
        } else if (pageCode != null && pageCode.startsWith("1")) {
            syncCurrentUser(pageCode);
        } else {
            ToastHelper.showAppToast("page code is not right");
            finish();
        }
    }

    /**
     * 账号变化时清除用户信息
     */
    private void syncCurrentUser(String pageCode) {
        // Outside the test environment this method does nothing; in it, a changed account id
        // discards the cached user and marks the login as gone.
        if (AppStatsHelper.isTestEnv()) {
            String newUserId = AppStatsHelper.getAccountInfo();
            if (!TrustLoginManager.currentUserId.equals(newUserId)) {
                UserInfoHelper.clearUser();
                TrustLoginManager.currentUserId = newUserId;
                TrustLoginManager.loggedIn = false;
            }
        }
    }

    private TrustLoginManager.LoginResultListener loginCallback = new TrustLoginManager.LoginResultListener() {
        @Override
        public void onLoginResult(boolean isAlreadyLogin) {

            // When login runs asynchronously this callback can arrive after the page is gone, so
            // it stops if the host is no longer usable.
            if (ActivityUtils.isInvalid(hostActivity)) {
                return;
            }

            if (!isAlreadyLogin) {
                return;
            }

            // Matching uses endsWith on the full URL, so the code has to be the last thing in it:
            // ...?PageCode=003 matches, while ...?PageCode=003&x=1 matches no branch.
            if (pageUrl.endsWith("001")) {
                PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                    @Override
                    public void onVerified() {
                        onPayPwdVerified();
                    }
                }, new PayPwdVerifier.PayPwdRetrieveErrorListener() {
                });
            } else if (pageUrl.endsWith("002")) {
                openH5(ConfigNetwork.getInstance().getRepayUrl());
            } else if (pageUrl.endsWith("005")) {
                openH5(ConfigNetwork.getInstance().getTransHistoryUrl());
            } else if (pageUrl.endsWith("003")) {
                PayPwdVerifier.getInstance().verify(hostActivity, new PayPwdVerifier.VerifyCallback() {
                    @Override
                    public void onVerified() {
                        // Started without extras, so PayPwdTransferActivity keeps its default and
                        // treats the visit as a reset.
                        Intent intent = new Intent(hostActivity, PayPwdTransferActivity.class);
                        launchForResult(intent, 0x8e);
                    }
                }, new PayPwdVerifier.PayPwdRetrieveErrorListener() {
                });
            } else if (pageUrl.endsWith("004")) {
                if (UserInfoHelper.isUserInfoFull2()) {
                    Intent intent = new Intent(hostActivity, AccountBalanceActivity.class);
                    launchForResult(intent, 0x8f);
                } else {
                    // Without full user info the user is asked to authorize: cancel closes the
                    // page, the other button starts real-name auth with request code 0x6d and
                    // closes the dialog.
                    MyHintDialog.showHintDialog(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel),
                            getString(R.string.epafusion_toauth_go), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startRealNameAuth(0x6d);
                                    MyHintDialog.dismissDialog();
                                }
                            }, getFragmentManager());
                }
            }
        }
    };

    /**
     * In production the session is checked first. A valid session calls this method again, which
     * then goes on to login and routing; an invalid session closes the page.
     */
    private void loginAndRoute(TrustLoginManager.LoginResultListener callback) {

        if (!AppStatsHelper.isTestEnv() && !sessionChecked) {
            AppContext.getSessionManager().checkSession(new InputCallback.ToggleListener() {
                @Override
                public void onStateChanged(boolean isSessionValid) {
                    if (!ActivityUtils.isInvalid(RoutingActivity.this)) {
                        if (isSessionValid) {
                            sessionChecked = true;
                            loginAndRoute(callback);
                        } else {
                            finish();
                        }
                    }
                }
            });
        } else {
            // Compares the account seen now with the one the shared login state belongs to; on a
            // change the cached user is cleared and loggedIn reset so a fresh login runs below.
            String newAccount = AppStatsHelper.getAccountInfo();
            if (!TrustLoginManager.currentUserId.equals(newAccount)) {
                UserInfoHelper.clearUser();
                TrustLoginManager.currentUserId = newAccount;
                TrustLoginManager.loggedIn = false;
            }

            if (TrustLoginManager.loggedIn) {
                callback.onLoginResult(true);
            } else {
                // The callback is queued before login starts so the result finds it;
                // TrustLoginManager drops additions made while it is dispatching results.
                TrustLoginManager.getInstance().addLoginCallback(callback);
                TrustLoginManager.getInstance().login();
            }
        }

    }

    private void openH5(String url) {
        // Only URLs starting with http (which also covers https) are opened; anything else
        // launches nothing.
        if (url.startsWith("http")) {
            Intent intent = new Intent(hostActivity, CommonH5Activity.class);
            intent.putExtra("url", url);
            launchForResult(intent, 0x91);
        }
    }

    private void onPayPwdVerified() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is treated alike: the launched page's result code and data are passed
        // on to the host, then this relay page closes.
        hostActivity.setResult(resultCode, data);
        finish();
    }

}
