/*
 * Shared base for the plugin's activities: fragment swaps wired to this activity's message
 * handler, title bar setup, opening the wallet URI or a loading page, and a login flow driven by
 * the TrustLoginManager singleton. onCreate registers error and SMS listeners on that singleton,
 * onResume registers them again, and onDestroy removes them only if they are still this
 * activity's. The pages those listeners open report back through onActivityResult, which either
 * retries the login or closes the activity. Login checks run directly in the test environment;
 * otherwise they run after PluginApp.prepare succeeds, and a failed prepare finishes the activity
 * and exits the plugin.
 */
package com.mivaro;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.epa_plugin.EpapluginEpaLoadActivity;
import com.mivaro.epa_plugin.PluginApp;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.checkmethods.activity.LoginCheckActivity;
import com.mivaro.epa_plugin.h5.AccountRelateH5Activity;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.RiskInfoHelper;
import com.mivaro.epa_plugin.utils.TrackingFields;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ErrorRetryDialog;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;

public abstract class EPAPluginBaseActivity extends EPAPluginRootActivity {
    /**
     * Returns the per-activity tracking fields that the root activity reads in onPause and
     * onResume; the field is created with the instance, so it is non-null by then.
     */
    @Override
    public TrackingFields getStatisticsHelper() {
        return statisticsHelper;
    }

    public TrustLoginManager trustLoginManager;
    /**
     * Set by setPageName, including when a fragment posts a page-name message; stays null until
     * then.
     */
    public String pageName = null;
    public TrackingFields statisticsHelper = new TrackingFields();

    public boolean loginInProgress = false;

    /**
     * Kept so onResume can register them again and onDestroy can tell whether the singleton still
     * holds this activity's listeners.
     */
    private TrustLoginManager.ErrorMessageListener errorListener;
    private TrustLoginManager.SmsCodeListener smsListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 114: account-relate page, 150: SMS verification page
        if (requestCode == 114 && resultCode == RESULT_OK) {
            // A successful account-relate page dismisses any retry dialog and starts a fresh login
            // check; cancelling it closes this activity unless it is already gone.
            ErrorRetryDialog.dismissDialog();
            checkLogin();
        } else if (requestCode == 114 && resultCode == RESULT_CANCELED) {
            if (!ActivityUtils.isActivityGone(hostActivity)) {
                finish();
            }
        }

        if (requestCode == 150 && resultCode == RESULT_CANCELED) {
            // The login manager is told the SMS step failed before this activity closes.
            TrustLoginManager.getInstance().onSmsVerifyFailed();
            if (!ActivityUtils.isActivityGone(hostActivity)) {
                finish();
            }
        }

    }

    public void startRealNameAuth(int requestCode) {
        // The result comes back to this activity's onActivityResult with the given request code.
        launchForResult(new Intent(hostActivity, RealNameAuthActivity.class), requestCode);
    }

    public void replaceFragment(Fragment to, String name, boolean addToBackStack, int containerId) {
        // Handing the fragment this activity's handler lets its sendPageName and sendStatistics
        // messages reach dispatchMessage here.
        if (to instanceof EPAPluginBaseFragment) {
            ((EPAPluginBaseFragment) to).setMessageHandler(messageHandler);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerId, to, name);
        if (addToBackStack) {
            // A null entry name means onBackPressed pops it as the plain top entry.
            transaction.addToBackStack(null);
        }

        // Commits even after onSaveInstanceState instead of throwing, so the change can be lost if
        // the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // messages posted by EPAPluginBaseFragment.sendStatistics / sendPageName
        switch (msg.what) {
            case 9998:
                // msg.obj must be non-null here, since toString is called on it.
                sendStatistics(msg.obj.toString());
                break;
            case 9999:
                setPageName(msg.obj.toString());
                break;
            default:
                break;
        }
        super.dispatchMessage(msg);
    }

    public void addLoginCallback(TrustLoginManager.LoginResultListener callback) {
        TrustLoginManager.getInstance().addLoginCallback(callback);
    }

    public void setPageName(String name) {
        pageName = name;
        statisticsHelper.setSource(name);
    }

    public void setTitleWithErrorCode(String title, final int errorCode) {
        setTitleAndBackListener(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An error code of 0 means no click is tracked; showTitle passes 0.
                if (errorCode != 0) {
                    AppStatsHelper.trackClickRes(hostActivity, errorCode);
                }
                // Goes through onBackPressed so its back-stack rule applies to the title bar's
                // back icon too.
                onBackPressed();
            }
        });
    }

    public void setTitleAndBackListener(String title, View.OnClickListener callback) {
        // Both views must exist in the current layout; otherwise findViewById returns null and the
        // following call throws.
        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(title);

        ImageView back = (ImageView) findViewById(R.id.back_icon);
        back.setOnClickListener(callback);
    }

    public void setHeadRightButton(String title, View.OnClickListener callback, int color) {
        TextView headerRightButton = (TextView) findViewById(R.id.head_right);
        headerRightButton.setText(title);
        headerRightButton.setOnClickListener(callback);
        headerRightButton.setTextColor(color);
    }

    /**
     * Tries to open the given URI, or a fixed default when it is empty. If that fails, fall true
     * shows a cancelable hint whose confirm button opens the loading page, and fall false opens
     * the loading page at once. Example: openWithLoadingDialog("msg") passes fall true and an
     * empty string, so the default URI is tried and the dialog appears on failure.
     */
    public void openUrlOrFallback(final String alertMessage, final String alertTitle, final boolean fall, String packageName) {
        Intent intent = new Intent();
        // The argument is parsed as a URI; a null or empty value falls back to the fixed default.
        intent.setData(!TextUtils.isEmpty(packageName) ? Uri.parse(packageName) : Uri
                .parse("www://wallet.example"));
        // Any exception from startActivity, such as no activity matching the URI, leads to the
        // fallback.
        try {
            hostActivity.startActivity(intent);
        } catch (Exception e) {
            if (fall) {
                MyHintDialog.showHintDialogCancelable(alertMessage, getString(R.string.cancel), alertTitle, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startLoadActivity();
                        MyHintDialog.dismissDialog();
                    }
                }, getFragmentManager(), false);
            } else {
                startLoadActivity();
            }
        }
    }

    public void openWithLoading(String message, boolean isDialog, String packageIndicator) {
        // The load string is used as the hint dialog's title.
        openUrlOrFallback(message, getString(R.string.load), isDialog, packageIndicator);
    }

    public void addFragment(Fragment to, String name, boolean addToBackStack, int containerId) {
        if (to instanceof EPAPluginBaseFragment) {
            ((EPAPluginBaseFragment) to).setMessageHandler(messageHandler);
        }

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerId, to, name);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void requestLoginCallback(TrustLoginManager.LoginResultListener callback) {
        // When already logged in, the callback runs at once on the caller's thread and is not
        // registered.
        if (TrustLoginManager.loggedIn) {
            callback.onLoginResult(true);
        } else {
            // Registered before checkLogin so it is in place when the login result is delivered.
            TrustLoginManager.getInstance().addLoginCallback(callback);
            checkLogin();
        }
    }

    protected void checkAccountChanged() {
        // Acts only in the test environment. A change of account id clears the cookies and the
        // cached user, stores the new id and marks the session logged out. currentUserId must be
        // non-null, since equals is called on it.
        if (AppStatsHelper.isTestEnv()) {
            String id = AppStatsHelper.getAccountInfo();
            if (!TrustLoginManager.currentUserId.equals(id)) {
                RequestControllers.getController().clearCookie();
                UserInfoHelper.clearUser();
                TrustLoginManager.currentUserId = id;
                TrustLoginManager.loggedIn = false;
            }
        }
    }

    protected void ensureLogin() {
        if (AppStatsHelper.isTestEnv()) {
            String id = AppStatsHelper.getAccountInfo();
            if (!TrustLoginManager.currentUserId.equals(id)) {
                RequestControllers.getController().clearCookie();
                UserInfoHelper.clearUser();
                TrustLoginManager.currentUserId = id;
                TrustLoginManager.loggedIn = false;
            }
        } else {
            // Outside the test environment it waits for prepare. On success it runs ensureLogin
            // again, which calls prepare again; on failure it closes this activity and exits the
            // plugin.
            PluginApp.getInstance().prepare(new InputCallback.ToggleListener() {
                @Override
                public void onStateChanged(boolean yes) {
                    if (!ActivityUtils.isActivityGone(EPAPluginBaseActivity.this)) {
                        if (yes) {
                            ensureLogin();
                        } else {
                            finish();
                            PluginApp.getInstance().exit();
                        }
                    }
                }
            });
        }
    }

    public void checkLogin() {
        // Marking the session logged out means requestLoginCallback registers callbacks rather
        // than answering at once while this check runs.
        TrustLoginManager.loggedIn = false;
        if (AppStatsHelper.isTestEnv()) {
            // In the test environment the ticketInvalid flag guards the login: the first call sets
            // it and logs in, and later calls start nothing while it stays set.
            if (!TrustLoginManager.ticketInvalid && !TrustLoginManager.loggedIn) {
                TrustLoginManager.ticketInvalid = true;
                ProgressDialogManager.getInstance().show(hostActivity);
                trustLoginManager.login();
            }
        } else {
            // After a successful prepare the login starts. A callback that arrives once the
            // activity is gone is ignored.
            PluginApp.getInstance().prepare(new InputCallback.ToggleListener() {
                @Override
                public void onStateChanged(boolean yes) {
                    if (!ActivityUtils.isActivityGone(EPAPluginBaseActivity.this)) {
                        if (yes) {
                            ProgressDialogManager.getInstance().show(hostActivity);
                            trustLoginManager.login();
                        } else {
                            finish();
                            PluginApp.getInstance().exit();
                        }
                    }

                }
            });
        }
    }

    public void sendStatistics(String locationInfo) {
        // The first and device fields come from string resources; only the network field takes the
        // caller's value.
        statisticsHelper.setFirstField(getResources().getString(R.string.statisticsData_Layer1));
        statisticsHelper.setDeviceInfo(getResources().getString(R.string.statisticsData_Layer3));
        statisticsHelper.setNetworkInfo(locationInfo);
    }

    public void startLoadActivity() {
        Intent intent = new Intent(hostActivity, EpapluginEpaLoadActivity.class);
        launch(intent);
    }

    public void setHeadRightDefault(String text, View.OnClickListener onClickListener) {
        // Uses a fixed blue text colour.
        setHeadRightButton(text, onClickListener, Color.parseColor("#3399ff"));
    }

    public void showTitle(String title) {
        setTitleWithErrorCode(title, 0);
    }

    public void openH5Page(String url) {
        Intent intent = new Intent(hostActivity, CommonH5Activity.class);
        intent.putExtra("url", url);
        launch(intent);
    }

    public void openWithLoadingDialog(String message) {
        // Passes fall true and an empty URI, so the default URI is tried and a failure shows the
        // hint dialog.
        openWithLoading(message, true, "");
    }

    /** Opens the full wallet app, or tells the user (message) to install it. */
    public void showTitleWithLoading(String message) {
        openWithLoadingDialog(message);
    }

    public void showMessage(String message) {
        // Same path as showTitleWithLoading: the message is only shown if the default URI cannot
        // be opened.
        openWithLoadingDialog(message);
    }

    @Override
    public void onBackPressed() {
        // With two or more back-stack entries the top one is popped; with one or none the activity
        // finishes, so the first stacked fragment is never popped on its own. Example: entries [A,
        // B] pops B; entries [A] finishes.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack(null, 0);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so the root activity's messageHandler exists before
        // subclasses add fragments.
        trustLoginManager = TrustLoginManager.getInstance();
        // The login manager is a singleton, so these callbacks are replaced by whichever activity
        // was created or resumed last.
        trustLoginManager.errorCallback = errorListener = new TrustLoginManager.ErrorMessageListener() {
            @Override
            public void onError(String url) {
                // An error URL from the login manager opens the account-relate page under request
                // code 114.
                Intent intent = new Intent(hostActivity, AccountRelateH5Activity.class);
                intent.putExtra("url", url);
                launchForResult(intent, 114);
            }
        };
        trustLoginManager.smsCallback = smsListener = new TrustLoginManager.SmsCodeListener() {
            @Override
            public void onSmsCode(String mobile) {
                // An SMS check opens the verification page with the bound mobile number under
                // request code 150.
                Intent intent1 = new Intent(hostActivity, LoginCheckActivity.class);
                Bundle b = new Bundle();
                b.putString("bindmobile", mobile);
                intent1.putExtras(b);
                launchForResult(intent1, 150);
            }
        };
        // Initialises the plugin and the network and kit libraries with application-level
        // contexts, then refreshes risk info, on every creation of such an activity.
        PluginApp.init(hostActivity.getApplicationContext());
        NetKitApplication.getInstance().setmContext(hostActivity.getApplication());
        EpaKitsApplication.setmContext(hostActivity.getApplication());
        RiskInfoHelper.refreshRiskInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Put before the super call so the flag is part of the saved bundle.
            outState.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trustLoginManager != null) {
            // Takes back the singleton's listeners when this activity returns to the front.
            trustLoginManager.errorCallback = errorListener;
            trustLoginManager.smsCallback = smsListener;
        }
    }

    @Override
    public void onDestroy() {
        if (trustLoginManager != null) {
            // Clears only listeners still owned by this activity, so a newer activity's listeners
            // survive this one being destroyed.
            if (trustLoginManager.errorCallback == errorListener) {
                trustLoginManager.errorCallback = null;
            }
            if (trustLoginManager.smsCallback == smsListener) {
                trustLoginManager.smsCallback = null;
            }
        }
        super.onDestroy();
    }


}
