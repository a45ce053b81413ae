/*
 * Runs the login, registration, auto-login and logout flows behind PPTVAuth as a lazily created
 * singleton. Background logins build a task (SsoLoginTask, PptvLoginTask or MVipTokenTask) whose
 * callback starts WAYService and reports to an IAuthUiListener. UI logins and registrations record
 * a PendingRequest that pairs a request code with the listener, hand the manager to
 * AuthAssitActivity, and launch it. When the screen returns, that activity calls onAuthResult,
 * which finds the matching request, removes it and reports cancel, success or error.
 */
package com.zalnera.androidphone.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.PptvLoginTask;
import com.zalnera.androidphone.ui.login.SsoLoginTask;
import com.zalnera.androidphone.ui.login.UserType;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;
import com.zalnera.androidphone.ui.mvip.MVipTokenTask;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AuthManager {
    private static AuthManager instance = null;
    /**
     * Intent extra that marks a registration; AuthAssitActivity reads it to pick the screen, and
     * dispatchResult reads it to complete with no user.
     */
    static String registerKey = "_pptv_auth_register";
    public static String requestCodeKey = "_pptv_auth_requestCode";
    /**
     * Requests waiting for a result; an entry is removed only when onAuthResult matches it.
     */
    private List<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();
    /**
     * Time of the previous createAssistIntent call, shared by all callers for the 800 ms throttle.
     */
    private static long lastCallMillis = 0;
    /**
     * Bundle from withExtras, merged into the next login intent and then emptied.
     */
    private Bundle extras = null;

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    private AuthManager() {

    }

    /**
     * Used by autoLogin for third-party accounts, which pass the stored refresh token as the
     * password argument. Returns -1 on missing input and 0 once the task is queued, before any
     * result arrives.
     */
    private int loginByUsername(final Context context, String username, String password, final IAuthUiListener listener) {
        if (context == null || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return -1;
        }
        AuthBaseTask.AuthListener callback = createTaskCallback(context, listener);
        new SsoLoginTask(context, username, password, callback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return 0;
    }

    /**
     * Third-party fallback when no refresh token is stored; puid is not checked and may be empty.
     */
    private int loginByToken(final Context context, String userName, String loginToken, String puid, final IAuthUiListener listener) {
        if (context == null || TextUtils.isEmpty(userName) || TextUtils.isEmpty(loginToken)) {
            return -1;
        }
        AuthBaseTask.AuthListener callback = createTaskCallback(context, listener);
        new SsoLoginTask(context, userName, loginToken, puid, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return 0;
    }

    private Intent createAssistIntent(Context context, int requestCode) {
        long curMillis = System.currentTimeMillis();
        // Calls less than 800 ms apart are refused, and a refused call still moves the timestamp:
        // calls at 1000, 1500 and 2100 ms give an intent, then null, then null, since each gap is
        // under 800.
        if (curMillis - lastCallMillis < 800) {
            lastCallMillis = curMillis;
            return null;
        }
        lastCallMillis = curMillis;

        Intent intent = new Intent(context.getApplicationContext(), AuthAssitActivity.class);
        intent.putExtra(requestCodeKey, requestCode);
        // Extras are put into this intent once and the stored bundle is cleared, so they apply to
        // a single launch.
        if (extras != null) {
            intent.putExtras(extras);
            extras.clear();
        }
        return intent;
    }

    private void finishWithResult(Activity activity, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(resultCode, data);
        activity.finish();
    }

    /**
     * An error code of 0, which is also the default when the extra is missing, means success. A
     * registration success reports a null user, while a login success needs a User in the extras
     * or is turned into an error.
     */
    private void dispatchResult(Intent data, IAuthUiListener listener) {
        int errorCode = data.getIntExtra(PPTVAuth.AUTH_RESULT_ERROR_CODE, 0);
        if (errorCode == 0) {
            User userObj = (User) data.getSerializableExtra(PPTVAuth.AUTH_RESULT_USER_OBJ);
            if (data.getBooleanExtra(registerKey, false)) {
                listener.onComplete(null);
            } else {
                if (userObj != null) {
                    listener.onComplete(userObj);
                } else {
                    listener.onError("返回的用户信息为null");
                }
            }
        } else {
            listener.onError(data.getStringExtra(PPTVAuth.AUTH_RESULT_ERROR_MSG));
        }
    }

    private int imeiLogin(final Context context, final IAuthUiListener listener) {
        if (context == null) {
            return -1;
        }
        AuthBaseTask.AuthListener callback = createTaskCallback(context, listener);
        new MVipTokenTask(context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return 0;
    }

    /**
     * Unlike createAssistIntent, this is not throttled and carries no withExtras bundle.
     */
    private Intent createRegisterIntent(Context context, int requestCode) {
        Intent intent = new Intent(context.getApplicationContext(), AuthAssitActivity.class);
        intent.putExtra(requestCodeKey, requestCode);
        intent.putExtra(registerKey, true);
        return intent;
    }

    @NonNull
    private AuthBaseTask.AuthListener createTaskCallback(final Context context,
                                                         final IAuthUiListener listener) {
        // Runs on success and failure alike; WAYService is started each time, and a failure to
        // start it is only logged.
        return new AuthBaseTask.EmptyAuthListener() {
            @Override
            public void onResult(boolean success, String info, User user) {
                try {
                    Intent intent = new Intent(context, WAYService.class);
                    intent.putExtra("devicecode", "aphone");
                    intent.setAction("get");
                    context.startService(intent);
                } catch (Throwable t) {
                    LogUtils.error("authlog auto login start WAYService : " + t);
                }
                // The listener may be null, as with PPTVAuth.autoLogin(Context); a success without
                // a user is reported as an error.
                if (listener != null) {
                    if (success && user != null) {
                        listener.onComplete(user);
                    } else {
                        listener.onError(info);
                    }
                }
            }
        };
    }

    /**
     * Refresh-token login for regular accounts, using the type taken from the stored login type.
     */
    private int loginByRefreshToken(final Context context, String userName, String key, UserType type, final IAuthUiListener listener) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(userName)) {
            return -1;
        }

        AuthBaseTask.AuthListener callback = createTaskCallback(context, listener);
        new PptvLoginTask(context, userName, key, type, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return 0;
    }

    /**
     * 退出登录
     */
    int logout(Context context) {
        // Returns 0 if every step ran and -1 if any threw; the steps after the one that threw are
        // skipped.
        int ret = 0;
        try {
            AppUtils.uploadLoginInfo(context, "0");
            AccountManager2.logout(context);
            SelteRelAccountSync.logout(); //移除账号
            Intent intent = new Intent(context, SyncAdapterService.class);
            intent.putExtra("user", AccountPreferences.getUsername(context));
            context.startService(intent);
            Intent mIntent = new Intent(context, WAYService.class);
            mIntent.putExtra("devicetype", "aphone");
            mIntent.setAction("get");
            context.startService(mIntent);
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Picks one credential from AccountPreferences and returns -1 when there is no username or no
     * usable credential; otherwise it returns the code of the chosen login. Order: third-party
     * accounts use the refresh token, then the login token with puid; other accounts use IMEI
     * login if flagged, then the refresh token, then the stored old password.
     */
    int autoLogin(Context context, IAuthUiListener listener) {
        int ret = -1;
        String username = AccountPreferences.getUsername(context);
        if (!TextUtils.isEmpty(username)) {
            if (AccountPreferences.isThirdPartLogin(context)) {
                String key = AccountPreferences.getRefreshToken(context);
                if (!TextUtils.isEmpty(key)) {
                    ret = loginByUsername(context, username, key, listener);
                } else {
                    key = AccountPreferences.getLoginToken(context);
                    String puid = AccountPreferences.getPPuid(context);
                    if (!TextUtils.isEmpty(key)) {
                        ret = loginByToken(context, username, key, puid, listener);
                    }
                }
            } else {
                if (AccountPreferences.isImeiLogin(context)) {
                    ret = imeiLogin(context, listener);
                } else {
                    String key = AccountPreferences.getRefreshToken(context);
                    String userType = AccountPreferences.getUsernameLoginType(context);
                    // The type defaults to PPTV and becomes SUNING only when the stored string
                    // equals that enum constant's toString().
                    UserType type = UserType.PPTV;
                    if (UserType.SUNING.toString().equals(userType)) {
                        type = UserType.SUNING;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        ret = loginByRefreshToken(context, username, key, type, listener);
                    } else {
                        key = AccountPreferences.getOldPassword(context);
                        if (!TextUtils.isEmpty(key)) {
                            ret = loginByPassword(context, username, key, type, listener);
                        }
                    }
                }
            }
        }
        return ret;
    }

    int loginByPassword(Context context, String username, String password, UserType type, final IAuthUiListener listener) {
        if (context == null || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return -1;
        }
        AuthBaseTask.AuthListener callback = createTaskCallback(context, listener);
        new PptvLoginTask(context, username, password, type, "", "", callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return 0;
    }

    int startRegister(Object from, IAuthUiListener listener) {
        // The code is a random 0 to 99, plus the pending count, plus 1; for example, a draw of 41
        // with two requests pending gives 44.
        int requestCode = new Random().nextInt(100) + pendingRequests.size() + 1;
        pendingRequests.add(new PendingRequest(requestCode, listener));
        AuthAssitActivity.setPending(this);
        Intent intent = null;
        // Only an Activity or a Fragment with an attached activity can start registration;
        // anything else returns -1.
        if (from instanceof Activity) {
            intent = createRegisterIntent((Activity) from, requestCode);
            ((Activity) from).startActivity(intent);
        } else if (from instanceof Fragment) {
            FragmentActivity activity = ((Fragment) from).getActivity();
            if (activity == null) {
                return -1;
            }
            intent = createRegisterIntent(activity, requestCode);
            ((Fragment) from).startActivity(intent);
        } else {
            return -1;
        }
        return 0;
    }

    int startLogin(Object from, IAuthUiListener listener, int requestCode) {
        if (!(from instanceof Fragment) && !(from instanceof Context)) {
            return -1; // 只支持fragment和context模式调起登录
        }

        // Code 0 means the caller takes no activity result. A negative code is drawn, for example
        // -(41 + 0 + 1) = -42, and negative codes launch with plain startActivity.
        if (requestCode == 0) {
            requestCode = -(new Random().nextInt(100) + pendingRequests.size() + 1);
        }
        LogUtils.error("authlog doLogin requestCode  => " + requestCode);
        pendingRequests.add(new PendingRequest(requestCode, listener));
        AuthAssitActivity.setPending(this);
        Intent intent = null;
        // Activity is tested before the plain Context branch below because an Activity is also a
        // Context.
        if (from instanceof Activity) {
            intent = createAssistIntent((Activity) from, requestCode);
            if (intent == null) {
                return -1;
            }
            // A positive code uses startActivityForResult. When no listener matches that code,
            // finishWithResult in onAuthResult sends the screen's result back to this caller.
            if (requestCode < 0) {
                ((Activity) from).startActivity(intent);
            } else {
                ((Activity) from).startActivityForResult(intent, requestCode);
            }
        } else if (from instanceof Fragment) {
            FragmentActivity activity = ((Fragment) from).getActivity();
            if (activity == null) {
                return -1;
            }
            intent = createAssistIntent(activity, requestCode);
            if (intent == null) {
                return -1;
            }
            if (requestCode < 0) {
                ((Fragment) from).startActivity(intent);
            } else {
                ((Fragment) from).startActivityForResult(intent, requestCode);
            }
        } else {
            intent = createAssistIntent((Context) from, requestCode);
            if (intent == null) {
                return -1;
            }
            // A non-activity context has no task of its own to launch into, so NEW_TASK is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) from).startActivity(intent);
        }
        return 0;
    }

    /**
     * Keeps only the first bundle; calling with no bundles leaves the earlier value in place.
     * Returns this so the call chains into startLogin.
     */
    public AuthManager withExtras(Bundle... bundles) {
        if (bundles != null && bundles.length > 0) {
            extras = bundles[0];
        }
        return this;
    }

    /**
     * 由AuthAssitActivity回调
     */
    void onAuthResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.error("authlog login onAuth result => " + requestCode + " , " + resultCode);
        // With no pending requests, the result is passed straight back to whatever started
        // AuthAssitActivity.
        if (pendingRequests == null || pendingRequests.isEmpty()) {
            finishWithResult(activity, resultCode, data);
            return;
        }

        int pendingIndex = -1;
        // The loop keeps going after a hit, so the last matching entry wins. Entries without a
        // listener never match, which routes caller-handled codes to finishWithResult.
        for (int i = 0; i < pendingRequests.size(); i++) {
            PendingRequest request = pendingRequests.get(i);
            if (request.getRequestCode() == requestCode && request.getListener() != null) {
                pendingIndex = i;
            }
        }

        if (pendingIndex < 0 || pendingIndex >= pendingRequests.size()) {
            finishWithResult(activity, resultCode, data);
            return;
        }

        PendingRequest pendingRequest = pendingRequests.get(pendingIndex);
        IAuthUiListener listener = pendingRequest.getListener();
        // Removed before the listener runs, so any flow started from the callback sees the list
        // without it.
        pendingRequests.remove(pendingIndex);
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            dispatchResult(data, listener);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Pairs a request code with the listener to notify; the listener is null for login calls that
     * only want an activity result.
     */
    private static class PendingRequest {
        private int requestCode = 1;
        private IAuthUiListener listener = null;

        private PendingRequest(int requestCode, IAuthUiListener listener) {
            this.requestCode = requestCode;
            this.listener = listener;
        }

        private IAuthUiListener getListener() {
            return listener;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }
}
