/*
 * Shows an account upgrade prompt, opens a web page for the upgrade, then re-checks the account
 * and returns a result to the caller. Registration scenes open the page straight away behind a
 * loading screen, and other scenes show a dialog whose button opens it. When the page returns,
 * onUpgradeSuccess re-runs AccountUpgradeChecker on a ThreadPool thread and stores the returned
 * snId. It then posts to UpgradeHandler, so autoLoginOrFinish runs on the main thread and
 * finishWithUser returns RESULT_OK. Back and close return RESULT_CANCELED unless the upgrade is
 * forced.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.UserType;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class AccountUpgradeActivity extends BaseActivity {

    public enum IMEI_UPGRADE{
        buyVip,
        buyMovie,
    }

    /**
     * True while autoLogin runs; the dialog buttons ignore taps during that time, so the page
     * cannot be opened again.
     */
    private boolean loginInProgress = false;
    private User user;
    private boolean pending = false;
    private UpgradeHandler handler;
    private boolean forceUpgrade;
    private IMEI_UPGRADE imeiUpgrade;
    private String eventId;

    /**
     * Holds the activity weakly, so a queued message does not keep a closed activity alive; a
     * message that arrives once the activity is gone or finishing is dropped.
     */
    private static class UpgradeHandler extends Handler {

        private WeakReference<AccountUpgradeActivity> activityRef;

        UpgradeHandler(AccountUpgradeActivity activity) {
            activityRef = new WeakReference<AccountUpgradeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                AccountUpgradeActivity activity = activityRef.get();
                switch (msg.what) {
                    // Posted by the background task in onUpgradeSuccess once the re-check has
                    // stored its results.
                    case 6147:
                        activity.autoLoginOrFinish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    private String scene;

    /**
     * Appends query parameters to info.alertURL, using '?' if the URL has no '?' yet and '&'
     * otherwise. It returns an empty string for a null context, a null info or an empty alertURL.
     */
    public static String buildAlertUrl(Context context, AccountUpgrade info) {
        if (context == null || info == null) {
            return "";
        }
        if (TextUtils.isEmpty(info.alertURL)) {
            return "";
        }
        String alertUrl = info.alertURL;
        if (!alertUrl.contains("?")) {
            alertUrl += "?";
        } else {
            alertUrl += "&";
        }
        String token = AccountPreferences.getLoginToken(context);
        alertUrl += "token=" + token;
        // URLEncoder.encode throws on a null value, so a null field makes the catch return the URL
        // built up to that point, without the parameters that follow.
        try {
            alertUrl += "&username=" + URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");
            alertUrl += "&extBusRef=" + URLEncoder.encode(info.ppid, "UTF-8");
            alertUrl += "" + URLEncoder.encode(info.ip, "UTF-8");
            alertUrl += "&deviceId=" + URLEncoder.encode(info.deviceId, "UTF-8");
            alertUrl += "&channel=" + URLEncoder.encode("", "UTF-8");
            alertUrl += "&sceneFlag=" + URLEncoder.encode("3", "UTF-8");
            alertUrl += "&targetUrl=" + URLEncoder.encode("pptv://page/usercenter/accountupgrade", "UTF-8");

            alertUrl += "&upgradeSource=1";
            alertUrl += "&isUpdate=" + info.force;
            if (AccountPreferences.isThirdPartLogin(context)) {
                alertUrl += "&upgradeRegType=oauth";
            }
        } catch (Exception e) {

        }
        return alertUrl;
    }

    /**
     * True for the listed scene names and for an empty scene; a null scene gives false and goes to
     * the dialog.
     */
    private boolean isRegistrationType(String sceneInfo) {
        if ("REG_PPTV_REMARK".equals(sceneInfo)
                || "REG_PPTV_BARRAGE".equals(sceneInfo)
                || "REG_PPTV_LOGIN".equals(sceneInfo)
                || "REG_PPTV_BARRAGE_NUM".equals(sceneInfo)
                || "REG_PPTV_BARRAGE_NUM".equals(sceneInfo)
                || "".equals(sceneInfo)) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing goes through onBackPressed. forceUpgrade is still false at this point, so it
        // sets RESULT_CANCELED and closes rather than returning early.
        if (getIntent() == null) {
            onBackPressed();
        } else {
        // The orientation extra defaults to 1. Only 2 selects landscape, adding fullscreen on API
        // 19 and above; every other value gives portrait.
        int orientation = getIntent().getIntExtra("orientation", 1);
        if (orientation == 2) {
            // 横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (Build.VERSION.SDK_INT >= 19) {getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);}

        } else {
            // 其他情况按照竖向处理
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        AccountUpgrade upgrade = (AccountUpgrade) getIntent().getSerializableExtra("extra_account_upgrade_info");
        // With no upgrade data or alert URL there is nothing to show, so the activity closes.
        // handler is not created on this path, and onUpgradeSuccess, the only code that posts to
        // it, runs only after openCategoryWeb.
        if (upgrade == null || TextUtils.isEmpty(upgrade.alertURL)) {
            onBackPressed();
            return;
        }

        user = (User) getIntent().getSerializableExtra("auth_result_user_obj");
        forceUpgrade = upgrade.force;
        scene = upgrade.getScene();
        imeiUpgrade = (IMEI_UPGRADE) getIntent().getSerializableExtra("extra_imei_upgrade");
        eventId = getIntent().getStringExtra("component_extra_event_id");
        // Created on the main thread, so it handles messages there; it has to exist before any
        // page opens, because the result path posts to it.
        handler = new UpgradeHandler(this);
        // Registration scenes skip the dialog, and the loading screen stays up behind the page and
        // through the re-check that follows.
        if (isRegistrationType(this.scene)) {
            this.setTheme(R.style.Theme);
            setContentView(R.layout.loading_layout);
            findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.loading_tx)).setText(R.string.synchronizing_account_info);
            String url = buildAlertUrl(this, upgrade);
            openCategoryWeb(url);
        } else {
            if (IMEI_UPGRADE.buyMovie == imeiUpgrade || IMEI_UPGRADE.buyVip == imeiUpgrade) {
                showImeiUpgradeLayout(upgrade);
            } else {
                showUpgradeLayout(upgrade);
            }
        }
        }
    }

    private void showUpgradeLayout(AccountUpgrade info) {
        // setTheme comes before setContentView so that the dialog theme applies to the inflated
        // layout.
        setTheme(R.style.Theme_NoTitleBarDialog);

        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_account_upgrade);
        ((TextView) findViewById(R.id.upgrade_info_content)).setText(TextUtils.isEmpty(info.alertContent) ?
                "恭喜您获得了一次账号升级机会！" : info.alertContent);
        final String alertUrl = buildAlertUrl(this, info);
        findViewById(R.id.upgrade_info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!loginInProgress) {
                    openCategoryWeb(alertUrl);
                }
            }
        });

        // A forced upgrade hides the close button, and onBackPressed also ignores back, so the
        // only way forward is the upgrade page.
        if (forceUpgrade) {
            findViewById(R.id.upgrade_info_close).setVisibility(View.GONE);
        } else {
            findViewById(R.id.upgrade_info_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    // Runs after onBackPressed has started finishing, and logs out a third-party
                    // login that still has no stored snId.
                    AccountUpgradeActivity.logoutIfNotUpgraded(AccountUpgradeActivity.this);
                }
            });
        }
    }

    private void showImeiUpgradeLayout(AccountUpgrade info) {
        setTheme(R.style.Theme_NoTitleBarDialog);

        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_account_imei_upgrade);

        TextView infoContent = (TextView) findViewById(R.id.upgrade_info_content);
        TextView cancelBtn = (TextView) findViewById(R.id.cancel_btn);

        if (imeiUpgrade == IMEI_UPGRADE.buyMovie) {
            infoContent.setText(R.string.mvip_buy_movie_upgrade);
            cancelBtn.setText(R.string.continue_pay);
        } else if (imeiUpgrade == IMEI_UPGRADE.buyVip){
            infoContent.setText(R.string.mvip_buy_vip_upgrade);
            cancelBtn.setText(R.string.cancel);
        }

        final String alertUrl = buildAlertUrl(this, info);
        findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!loginInProgress) {
                    openCategoryWeb(alertUrl);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel here only closes the dialog, with no logout, unlike the close button in
                // showUpgradeLayout.
                onBackPressed();
            }
        });
    }

    /**
     * The URL reaches CategoryWebActivity in the recTypeInfo of a ChannelType under the _type
     * extra; request code 100 is the one onActivityResult waits for.
     */
    private void openCategoryWeb(String url) {
        Intent intent = new Intent(this, CategoryWebActivity.class);
        ChannelType c = new ChannelType();
        c.recTypeInfo = url;
        // 场景上报
        EventTracker.getInstance(this).reportInstantClick("upgrade_go");
        intent.putExtra("_type", c);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code for request 100 starts the re-check, including a closed page, so the
        // server check decides the outcome rather than the page result.
        if (requestCode == 100) {
            LogUtils.error("jsmith account upgrade cancel ==> ");
            onUpgradeSuccess();
        }
    }

    /**
     * Written by the background re-check and read on the main thread by finishWithUser; it is
     * empty when the check returns null, or when a later login finds a stored snId.
     */
    private String errorCode = "";
    private void onUpgradeSuccess() {
        LogUtils.error("epa jsmith account upgrade success ==> ");
        // The preferences are read on the main thread and captured as finals for the background
        // task.
        final String username = AccountPreferences.getUsername(this);
        final String loginToken = AccountPreferences.getLoginToken(this);
        final String suningToken = AccountPreferences.getSuningToken(this);
        final String dfpToken = AccountPreferences.getDfpToken(this);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                AccountUpgrade accountUpgrade = AccountUpgradeChecker.check(username, loginToken, suningToken, scene, dfpToken);
                if (accountUpgrade != null) {
                    LogUtils.error("epa AccountUpgradeRequest.request: suning id: " + accountUpgrade.snId
                            + " code: " + accountUpgrade.errorCode + " state: " + accountUpgrade.status);
                    errorCode = accountUpgrade.errorCode;
                    // finishWithUser and logoutIfNotUpgraded later read this stored snId to judge
                    // whether the upgrade completed.
                    AccountPreferences.putSuningID(AccountUpgradeActivity.this, accountUpgrade.snId);
                    AccountPreferences.putUsernameLoginType(AccountUpgradeActivity.this, UserType.SUNING.toString());
                } else {
                    errorCode = "";
                }
                handler.sendEmptyMessage(6147);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A forced upgrade swallows back presses entirely: no result is set and the activity stays
        // open.
        if (forceUpgrade) {
            return;
        }
        EventTracker.getInstance(this).reportInstantClick("upgrade_close");
        Intent intent = new Intent();
        if (user != null) {
            intent.putExtra("auth_result_user_obj", user);
        }
        if (eventId != null) {
            intent.putExtra("component_extra_event_id", eventId);
        }
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    private void autoLoginOrFinish() {
        if (!isFinishing()) {
            // Only IMEI logins are refreshed through autoLogin; any other login finishes at once
            // with the user from the intent.
            if (AccountPreferences.isImeiLogin(AccountUpgradeActivity.this)) {
                loginInProgress = true;
                TextView upgradeHint = (TextView) findViewById(R.id.upgrade_info_content);
                if (upgradeHint != null) {
                    upgradeHint.setText(R.string.synchronizing_account_info);
                }
                PPTVAuth.autoLogin(this, new IAuthUiListener() {

                    @Override
                    public void onCancel() {
                        // Cancel and error both log out and return the user field from the intent,
                        // not a new one.
                        ToastUtils.showToast(getApplicationContext(), "", Toast.LENGTH_LONG);
                        PPTVAuth.logout(AccountUpgradeActivity.this);
                        finishWithUser(user);
                        loginInProgress = false;
                    }

                    @Override
                    public void onComplete(User user) {
                        // Here user is the callback parameter, the newly logged-in user, not the
                        // field. A stored snId clears any error code left by the re-check.
                        if (!TextUtils.isEmpty(AccountPreferences.getSuningID(AccountUpgradeActivity.this))) {
                            errorCode = "";
                        }
                        finishWithUser(user);
                        loginInProgress = false;
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtils.showToast(getApplicationContext(), "", Toast.LENGTH_LONG);
                        PPTVAuth.logout(AccountUpgradeActivity.this);
                        finishWithUser(user);
                        loginInProgress = false;
                    }

                });
            } else {
                finishWithUser(user);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void finishWithUser(User user) {
        Intent intent = new Intent();
        if (user != null) {
            intent.putExtra("auth_result_user_obj", user);
        }
        if (eventId != null) {
            intent.putExtra("component_extra_event_id", eventId);
        }
        // The completion flag depends only on whether an snId is stored, not on how the login
        // went.
        if (TextUtils.isEmpty(AccountPreferences.getSuningID(this))) {
            intent.putExtra("extra_account_upgrade_complete", false);
        } else {
            intent.putExtra("extra_account_upgrade_complete", true);
        }
        intent.putExtra("extra_error_code", errorCode);
        setResult(RESULT_OK, intent);
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Safe to call from any thread, because the work is posted to the UI thread. It logs out only
     * when the stored snId equals "" and the login is third-party.
     */
    public static void logoutIfNotUpgraded(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("".equals(AccountPreferences.getSuningID(activity)) && AccountPreferences.isThirdPartLogin(activity)) {
                        ToastUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.third_account_upgrade), Toast.LENGTH_SHORT);
                        PPTVAuth.logout(activity);
                    }
                }
            });
        }
    }
}
