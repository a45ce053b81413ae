/*
 * Runs a login off the main thread in two stages. First, a subclass password login or a
 * refresh-token login fills user. Then doLogin adds account, sign-in, level, VIP and monthly data,
 * and the user is saved and synced to a second account service. Progress goes to the AuthListener
 * as percent and message pairs. onPostExecute passes the result, errorMessage and user to the
 * listener unless the task was cancelled. The background steps set the freeVipGranted and
 * forceLogout flags, and handleResult acts on them afterwards while a context is still available.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.passport.AccountInfoManager;
import com.zalnera.android.data.passport.AccountUpgradeHelper;
import com.zalnera.android.data.passport.FreeVipHandler;
import com.zalnera.android.data.passport.MonthlyOrderClient;
import com.zalnera.android.data.passport.VipInfoClient;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * 登陆相关异步任务，包括首次登陆和刷新用户信息
 */
public abstract class AuthBaseTask extends AsyncTask<Void, String, Boolean> {

    /**
     * Source retention only, so this annotation has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface AuthType {
    }

    // 如果上下文已经为空，直接截断延续操作
    protected WeakReference<Context> contextRef = null;
    /**
     * Request parameters: the common set from buildCommonParams, plus username, refreshToken and
     * the UUID-and-channel value for the refresh-token path. loginWithRefreshToken sends them and
     * later reads username and refreshToken back into user.
     */
    protected Bundle params = new Bundle();

    private AuthListener listener = null;
    /**
     * Empty means no specific error has been recorded; doInBackground substitutes a generic
     * failure message only while it is still empty.
     */
    protected String errorMessage = "";
    /**
     * Set in onCancelled; handleResult checks it to skip notifying the listener.
     */
    private boolean cancelled = false;
    /**
     * Holds acquireFreeVip's result, reset to false each time it runs; handleResult shows a toast
     * when it is true.
     */
    private boolean freeVipGranted;
    // 初始用户
    protected User user = null;

    // 是否强制退出
    private boolean forceLogout;

    /**
     * Selects the login path in doInBackground; only the four-argument constructor sets it to
     * true.
     */
    private boolean useRefreshToken = false;

    public AuthBaseTask(Context context, AuthListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        // The common params are built from the strong context argument before the context is held
        // only weakly.
        params.putAll(buildCommonParams(context));
        useRefreshToken = false;
    }

    public AuthBaseTask(Context context, String account, String refreshToken, AuthListener listener) {
        this(context, listener);
        params.putString("username", account);
        params.putString("refreshToken", refreshToken);
        // The value joins the device UUID and the release channel with a comma.
        params.putString("parametersToBipValue",
                UUIDDatabaseHelper.getInstance(context).getUUID() + "," + DataService.getReleaseChannel());
        useRefreshToken = true;
    }

    /**
     * Static so other callers can reuse the same base set. With a null context, version, appid,
     * appver, deviceid and uid are left out, while the fixed fields, channel and device type are
     * always set. Device type joins manufacturer, model and device with a vertical bar, and
     * deviceid and uid carry the same device id.
     */
    public static Bundle buildCommonParams(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "aph");
        bundle.putString("format", "json");
        bundle.putString("appplt", "aph");
        if (context != null) {
            bundle.putString("version", PackageUtils.getVersionName(context));
            bundle.putString("appid", context.getPackageName() + "");
            bundle.putString("appver", PackageUtils.getVersionName(context));
            bundle.putString("deviceid", DataCommon.getDeviceId(context));
            bundle.putString("uid", DataCommon.getDeviceId(context));
        }
        bundle.putString("channel", DataService.getReleaseChannel());
        bundle.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
        return bundle;
    }

    /**
     * Runs only once user has a non-empty name and token, which every fetch uses as credentials
     * before writing results onto user. The monthly check reads isVip, isMvip and isSvip, so it
     * must come after fetchVipInfo. Progress climbs through 30, 60, 85 and 90, and the method
     * always returns true.
     */
    @WorkerThread
    private boolean doLogin() {
        // 拉取帐号信息
        publishProgress("30", "获取用户帐号信息");
        fetchAccountInfo();
        // 获取签到时间
        fetchSignDate();
        // 获取云钻数量
        fetchYunzuanCount();
        // 获取 user level
        publishProgress("60", "获取用户等级信息");
        fetchUserLevel();
        // 获取VIP信息
        publishProgress("85", "获取用户VIP信息");
        acquireFreeVip();
        fetchVipInfo();
        fetchSportVipInfo();
        // 获取包月信息
        publishProgress("90", "获取用户包月信息");
        // Monthly status is queried only for a user with at least one of the three VIP kinds;
        // otherwise isVipMonthly keeps its current value.
        if (user.isVip || user.isMvip || user.isSvip) {
            MonthlyOrderClient monthlyOrderClient = new MonthlyOrderClient(user.name, user.token);
            user.isVipMonthly = monthlyOrderClient.hasActiveMonthly();
        }

        LogUtils.error("JDO_Login   user month vip status:" + user.isVipMonthly);
        return true;
    }

    private void fetchVipInfo() {
        try {
            LogUtils.error("JDO_Login   request vip info");
            VipInfoClient.VipResult vipInfo = VipInfoClient.queryVipInfo(user.name, user.token);
            LogUtils.info("jdoe 获取到用户VIP信息 --->" + vipInfo);
            // A null result leaves the VIP flags and dates unchanged, and exceptions are logged
            // and swallowed so the login continues.
            if (vipInfo != null) {
                user.isMvip = vipInfo.isMvip;
                user.mvipValidDate = vipInfo.mvipValidDate;

                user.isVip = vipInfo.isVip;
                user.vipValidDate = vipInfo.vipValidDate;

                user.isSvip = vipInfo.isSvip;
                user.svipValidDate = vipInfo.svipValidDate;
            }
        } catch (Exception e) {
            LogUtils.error("jdoe login getSportVipInfo error " + e, e);
        }
    }

    private void fetchSportVipInfo() {
        LogUtils.error("JDO_Login   request sport vip info");
        AccountUpgradeHelper.SportVipStatus sportVipInfo = AccountUpgradeHelper.getSportVipStatus(user.name, user.token);
        LogUtils.info("获取到用户体育VIP信息 --->" + sportVipInfo);
        // A null status leaves isSportVip unchanged.
        if (sportVipInfo != null) {
            user.isSportVip = sportVipInfo.isSportVip;
        }
    }

    private void fetchAccountInfo() {
        if (contextRef.get() != null) {
            try {
                LogUtils.error("JDO_Login   get user account info");
                // This local shadows the task's params field, so the request carries only the
                // common set and not the refresh-token fields.
                Bundle params = buildCommonParams(contextRef.get());
                AccountInfoManager.AccountInfo accountInfo = AccountInfoManager.fetchAccountInfo(user.name, user.token, params);
                LogUtils.info("jdoe 获取到用户帐号信息 --->" + accountInfo);
                if (accountInfo != null) {
                    AccountInfoManager.fillUserFromAccountInfo(accountInfo, user);
                }
            } catch (Exception e) {
                LogUtils.error("jdoe getAccount info  error: " + e, e);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // With no network the task fails at once with a network message and sends no requests.
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            errorMessage = "未连接到网络";
            return false;
        }
        LogUtils.error("JDO_Login   start logining =========");

        // The chosen login path must return true and also leave user with a non-empty name and
        // token before doLogin runs; anything else falls through to the failure branch.
        if (useRefreshToken ? loginWithRefreshToken() : loginWithPassword()) {

            if (user != null && !TextUtils.isEmpty(user.name) && !TextUtils.isEmpty(user.token)) {
                boolean loginSuccess = doLogin();
                if (loginSuccess) {
                    // The user is saved and synced only when doLogin reports success.
                    AccountManager2.saveUser(contextRef.get(), user);

                    // 拉取龙珠信息
                    SelteRelAccountSync.loginWithUser(contextRef.get(), user);
                }
                return loginSuccess;
            }
        }
        errorMessage = TextUtils.isEmpty(errorMessage) ? "登录失败，请重试" : errorMessage;
        LogUtils.error("JDO_Login   " + errorMessage + "");
        return false;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelled = true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    /**
     * The listener is notified first. The free-VIP toast and the forced logout of both account
     * stores run afterwards, and only while the context is still alive. The logout runs even when
     * the task was cancelled.
     */
    protected void handleResult(Boolean aBoolean) {
        if (!cancelled && listener != null) {
            listener.onResult(aBoolean, errorMessage, user);
        }
        if(contextRef.get() != null) {
            if (freeVipGranted) {
                ToastUtils.showToast(contextRef.get(), "领取VIP成功", Toast.LENGTH_SHORT);
            }
            if (forceLogout) {
                LogUtils.error("jdoe token 过期，强制登出 ：" + forceLogout);
                AccountManager2.logout(contextRef.get());
                SelteRelAccountSync.logout();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        super.onProgressUpdate(values);
        // Expects exactly two values, a percent string and a message, as doLogin publishes them;
        // the percent is parsed with ParseUtil.parseInt.
        if (listener != null && values != null && values.length == 2) {
            listener.onProgress(ParseUtil.parseInt(values[0]), values[1]);
        }
    }

    protected boolean loginWithRefreshToken() {
        LogUtils.error("JDO_Login   use refreshToken to login");
        BaseLocalModel baseLocalModel = HttpUtils.httpGets("https://api.passport.example/refreshToken", params);
        if (baseLocalModel != null && !TextUtils.isEmpty(baseLocalModel.getData())) {
            String data = baseLocalModel.getData();
            if (TextUtils.isEmpty(data)) {
                errorMessage = "数据解析错误，请重试";
                return false;
            } else {
                // Each attempt creates a new User. Only errorCode 0 fills token, name and
                // refreshToken, and the name and refreshToken come from the request params rather
                // than the response.
                user = new User();
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    user.errorCode = jsonObj.getInt("errorCode");
                    user.errorMsg = jsonObj.getString("message");
                    if (user.errorCode == 0) {
                        // 登录方式 16 为第三方刷新登录，17 为 IMEI 刷新登录
                        AccountPreferences.setThirdPartLogin(contextRef.get(), getLoginType() == 16);
                        AccountPreferences.setImeiLogin(contextRef.get(), getLoginType() == 17);
                        user.token = jsonObj.getString("token");
                        user.name = params.getString("username");
                        user.refreshToken = params.getString("refreshToken");
                    }
                } catch (Exception e) {
                    // A parse error does not return here; the empty-token check below decides the
                    // outcome.
                    errorMessage = "数据解析错误，请重试";
                }
                // A missing token or name, whether from a nonzero errorCode or a parse failure,
                // sets forceLogout so handleResult logs the account out. errorMessage becomes the
                // generic retry message.
                if (TextUtils.isEmpty(user.token) || TextUtils.isEmpty(user.name)) {
                    forceLogout = true;
                    errorMessage = "登录失败，请重试";
                    return false;
                }
            }
        } else {
            // A null response or empty data fails without forcing a logout.
            errorMessage = "登录失败，请重试";
            return false;
        }
        return true;
    }

    /**
     * Only the first entry of the config map is used: its key is the activity id and its value
     * lists the eligible channels. The free VIP is requested only when this build's release
     * channel is in that list.
     */
    public void acquireFreeVip() {
        LogUtils.error("JDO_Login   acquireFreeVip");
        freeVipGranted = false;
        if (contextRef.get() != null) {
            ArrayMap<String, List<String>> actIdAndChannels = ConfigUtil.getChannelForFreeVip(contextRef.get());
            if (actIdAndChannels != null && actIdAndChannels.size() > 0) {
                String actId = actIdAndChannels.keyAt(0);
                List<String> channels = actIdAndChannels.valueAt(0);
                LogUtils.error("AuthBaseTask acquireFreeVip actId: " + actId + ", channels: " + channels);
                String channel = DataService.getReleaseChannel();
                if (channels != null && channels.contains(channel)
                        && user != null && contextRef.get() != null) {
                    freeVipGranted = FreeVipHandler.acquireFreeVip(contextRef.get(), user.name, user.token, actId);
                }
            }
        }
    }

    protected void fetchUserLevel() {
        if (contextRef.get() != null) {
            UserStatsManager userStats = UserStatsManager.getInstance(contextRef.get());
            userStats.fetchUserInfo(user.name, user.token);
            // Grade and points arrive as strings and are parsed to longs, with 0 passed as the
            // fallback.
            user.level = ParseUtil.parseLong(userStats.getUserGrade(), 0);
            user.score = ParseUtil.parseLong(userStats.getPoints(), 0);
        }
    }

    /**
     * 获取签到信息
     */
    protected void fetchSignDate() {
        if (contextRef.get() != null && DataService.get(contextRef.get()).isTodayPcard(user.name, user.token)) {
            // Set only when the server reports today's sign-in, and it uses the synced server time
            // rather than the device clock.
            user.latestSignMillis = ServerTimeSync.getServerTimeMillis();
        }
    }

    /**
     * 获取云钻数量
     */
    protected void fetchYunzuanCount() {
        // Skipped when snId is empty, so yunzuanNum keeps its current value.
        if (contextRef.get() != null && !TextUtils.isEmpty(user.snId)) {
            user.yunzuanNum = DataService.get(contextRef.get()).getYunZuanCount(user.snId);
        }
    }

    /**
     * 获取登陆方式
     */
    protected abstract int getLoginType();

    /**
     * 通行证登陆
     */
    protected abstract boolean loginWithPassword();

    public interface AuthListener {
        public void onResult(boolean result, String message, User user);

        public void onProgress(int progress, String message);
    }

    /**
     * No-op listener for callers that need no callbacks.
     */
    public static class EmptyAuthListener implements AuthListener {

        @Override
        public void onResult(boolean result, String message, User user) {

        }

        @Override
        public void onProgress(int progress, String message) {

        }
    }
}
